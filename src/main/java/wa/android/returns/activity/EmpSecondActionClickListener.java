package wa.android.returns.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * On click, runs the secondary contact action for the stored value.
 */
class EmpSecondActionClickListener implements View.OnClickListener {
	final String value;
    final ReturnsEmpDetailActivity activity;
	EmpSecondActionClickListener(ReturnsEmpDetailActivity activity, String value)
    {
		this.activity=activity;
		this.value=value;
	}

	@Override
	public void onClick(View v) {
		IconHelper.performSecondaryAction(activity, value);
	}
}
