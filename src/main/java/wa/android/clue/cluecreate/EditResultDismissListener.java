/*
 * Empty button handler for the edit-form validation dialog; pressing the button just closes the
 * dialog.
 */
package wa.android.clue.cluecreate;

import android.content.DialogInterface;

class EditResultDismissListener implements DialogInterface.OnClickListener {

	final ClueCreateActivity activity;

	EditResultDismissListener(ClueCreateActivity acitivity) {
		this.activity = acitivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
