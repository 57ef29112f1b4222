/*
 * Positive-button handler of the delete confirmation; it calls deleteAudio on the activity reached
 * through the parent click listener.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class DeleteConfirmYesListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener parentListener;

	DeleteConfirmYesListener(DeleteConfirmClickListener parent) {
		parentListener = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		parentListener.activity.deleteAudio();
	}
}
