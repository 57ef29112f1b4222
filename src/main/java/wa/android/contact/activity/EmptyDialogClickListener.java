/*
 * Dialog button listener that holds a ContactCreateActivity but takes no action on click.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final ContactCreateActivity activity;

	EmptyDialogClickListener(ContactCreateActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
