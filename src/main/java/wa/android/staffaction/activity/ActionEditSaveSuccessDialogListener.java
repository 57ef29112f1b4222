/*
 * Neutral-button handler for the save-success dialog; it reaches the activity through the submit
 * callback and clears its mediaEdited flag when the user confirms.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class ActionEditSaveSuccessDialogListener implements DialogInterface.OnClickListener {
	final ActionEditSubmitCallback parentCallback;

	ActionEditSaveSuccessDialogListener(ActionEditSubmitCallback saveactioncallback) {
		parentCallback = saveactioncallback;
	}

	public void onClick(DialogInterface dialog, int which) {
		parentCallback.activity.mediaEdited = false;
	}
}
