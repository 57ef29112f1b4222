package wa.android.returns.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * On click, offers a call or a text to the stored mobile number.
 */
class EmpFirstActionClickListener implements View.OnClickListener {
	final String value;
    final ReturnsEmpDetailActivity activity;
	EmpFirstActionClickListener(ReturnsEmpDetailActivity activity, String value)
    {
		this.activity=activity;
		this.value=value;
	}

	@Override
	public void onClick(View v) {
		IconHelper.handleMobileClick(activity, value);
	}
}
