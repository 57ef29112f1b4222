/*
 * Button handler for the delete dialog that does nothing, so pressing it only dismisses the
 * dialog.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener {

	final ContactOperationDialogListener operation;

	ContactDeleteCancelListener(ContactOperationDialogListener coperationdialoglistener) {
		super();
		operation = coperationdialoglistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
