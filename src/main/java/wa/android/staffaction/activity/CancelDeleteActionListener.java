/*
 * No-op negative button for the action delete confirmation; the AlertDialog button closes the
 * dialog by itself, so nothing further happens.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class CancelDeleteActionListener implements
		DialogInterface.OnClickListener {
	final ActionOperationListener parent;

	CancelDeleteActionListener(ActionOperationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
