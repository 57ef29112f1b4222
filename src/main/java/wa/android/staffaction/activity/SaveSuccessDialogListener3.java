package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * Button of the save-success dialog.
 */
class SaveSuccessDialogListener3 implements DialogInterface.OnClickListener {
	final SaveActionCallback2 parentCallback;

	SaveSuccessDialogListener3(SaveActionCallback2 saveactioncallback) {
		parentCallback = saveactioncallback;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Clearing mediaEdited marks the saved media as no longer pending.
		parentCallback.activity.mediaEdited = false;
	}
}
