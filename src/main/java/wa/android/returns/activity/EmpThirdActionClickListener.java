/*
 * Holds a value and the employee detail activity. A click hands both to IconHelper.sendEmail, so
 * the value must already be a mail address.
 */
package wa.android.returns.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * On click, mails the stored address.
 */
class EmpThirdActionClickListener implements View.OnClickListener {
	final String value;
    final ReturnsEmpDetailActivity activity;
	EmpThirdActionClickListener(ReturnsEmpDetailActivity activity, String value)
    {
		this.activity=activity;
		this.value=value;
	}

	@Override
	public void onClick(View v) {
		IconHelper.sendEmail(activity, value);
	}
}
