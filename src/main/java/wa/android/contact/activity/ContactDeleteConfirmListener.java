/*
 * Positive-button handler of the delete-contact dialog built by ContactOperationDialogListener.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {

	final ContactOperationDialogListener operation;

	ContactDeleteConfirmListener(ContactOperationDialogListener coperationdialoglistener) {
		super();
		operation = coperationdialoglistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// Reads back the group and child positions captured at long-click time and hands them to
		// the main activity's openContactDetail.
		operation.longClickListener.activity.openContactDetail(operation.groupPosition, operation.childPosition);
	}
}
