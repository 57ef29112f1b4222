package wa.android.returns.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * On click, runs the primary contact action for the stored value.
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
		IconHelper.performPrimaryAction(activity, value);
	}
}
