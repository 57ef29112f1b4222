/*
 * Negative button of the delete confirmation. Clicking it does nothing, so the lead stays and the
 * dialog just closes.
 */
package wa.android.clue.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ClueOperationDialogListener operationListener;
	CancelDeleteListener(ClueOperationDialogListener operationListener) {
        this.operationListener = operationListener;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing, just not delete
	}
}
