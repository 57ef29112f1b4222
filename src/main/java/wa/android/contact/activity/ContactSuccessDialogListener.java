/*
 * Button handler for the edit-success dialog shown by ContactEditResultCallback.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactSuccessDialogListener implements DialogInterface.OnClickListener {

	final ContactEditResultCallback callback;

	ContactSuccessDialogListener(ContactEditResultCallback contacteditresultcallback) {
		super();
		callback = contacteditresultcallback;
	}

	/**
	 * The body is empty, so pressing the button only closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
