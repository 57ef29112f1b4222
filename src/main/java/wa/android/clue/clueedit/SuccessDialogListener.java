/*
 * Button handler for the submit-success dialog; it keeps a reference to the callback but does
 * nothing, so a click only closes the dialog.
 */
package wa.android.clue.clueedit;

import android.content.DialogInterface;

class SuccessDialogListener implements DialogInterface.OnClickListener {

	final SubmitResultCallback parent;

	SuccessDialogListener(SubmitResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
