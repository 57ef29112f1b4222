/*
 * Positive-button handler for the edit success dialog. It holds the response handler that built
 * it, and its onClick body is empty, so pressing the button only closes the dialog.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class OfficialCustomerEditSuccessDialogListener implements
		DialogInterface.OnClickListener {
	final OfficialCustomerEditResponseHandler parent;

	OfficialCustomerEditSuccessDialogListener(
			OfficialCustomerEditResponseHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
