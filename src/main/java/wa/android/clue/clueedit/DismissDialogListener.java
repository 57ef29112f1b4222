/*
 * Button handler for the validation-error dialog; it does nothing, so a click only closes the
 * dialog.
 */
package wa.android.clue.clueedit;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ClueEditActivity activity;

	DismissDialogListener(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
