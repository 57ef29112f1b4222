/*
 * Positive button of the delete confirmation. It forwards the group and child index held by the
 * operation listener to the activity's deleteClue.
 */
package wa.android.clue.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ClueOperationDialogListener operationListener;
	ConfirmDeleteListener(ClueOperationDialogListener operationListener) {
        this.operationListener = operationListener;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		operationListener.listener.activity.deleteClue(operationListener.groupPosition, operationListener.childPosition);
	}
}
