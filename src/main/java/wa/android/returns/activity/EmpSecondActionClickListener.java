/*
 * Holds a value and the employee detail activity. A click hands both to IconHelper.callPhone, so
 * the value must already be a dialable number.
 */
package wa.android.returns.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * On click, dials the stored number.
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
		IconHelper.callPhone(activity, value);
	}
}
