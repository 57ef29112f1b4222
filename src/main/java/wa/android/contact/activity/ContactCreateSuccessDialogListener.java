/*
 * Button handler for the success dialog that the edit result callback shows; it holds that
 * callback, and its onClick body runs no code.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactCreateSuccessDialogListener implements DialogInterface.OnClickListener {

	final ContactCreateResultCallback owner;

	ContactCreateSuccessDialogListener(ContactCreateResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
