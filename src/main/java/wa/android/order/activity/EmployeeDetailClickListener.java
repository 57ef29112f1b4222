package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * Click handler that mails the given address through IconHelper, with the activity as
 * context.
 */
class EmployeeDetailClickListener implements View.OnClickListener {
	final EmployeeDetailActivity activity;
	final String employeeId;
	
	EmployeeDetailClickListener(EmployeeDetailActivity activity, String employeeId) {
		this.activity = activity;
		this.employeeId = employeeId;
	}
	
	@Override
	public void onClick(View v) {
		IconHelper.sendEmail(activity, employeeId);
	}

}
