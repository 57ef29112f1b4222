/*
 * Dialog button handler for the edit screen with an empty body, so a press only closes the dialog.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactEditDialogListener implements DialogInterface.OnClickListener {

	final ContactEditActivity activity;

	ContactEditDialogListener(ContactEditActivity contacteditactivity) {
		super();
		activity = contacteditactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
