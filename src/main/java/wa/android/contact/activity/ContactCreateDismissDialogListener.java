/*
 * Dialog button handler that holds the contact create activity; its onClick body is empty, so a
 * click runs no code here.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactCreateDismissDialogListener implements DialogInterface.OnClickListener {
	final ContactCreateActivity activity;

	ContactCreateDismissDialogListener(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
