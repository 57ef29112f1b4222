/*
 * Positive button of the action delete confirmation; passes the group and child index held by the
 * ActionOperationListener to the activity's loadActionDetail.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class ConfirmDeleteActionListener implements
		DialogInterface.OnClickListener {
	final ActionOperationListener parent;

	ConfirmDeleteActionListener(ActionOperationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.parent.activity.loadActionDetail(
				this.parent.groupIndex, this.parent.childIndex);
	}
}
