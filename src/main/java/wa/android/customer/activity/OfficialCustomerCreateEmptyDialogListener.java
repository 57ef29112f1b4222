/*
 * Click handler for an OfficialCustomerCreateActivity dialog whose onClick body is empty, so a
 * click runs no code of its own.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class OfficialCustomerCreateEmptyDialogListener implements
		DialogInterface.OnClickListener {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerCreateEmptyDialogListener(
			OfficialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
