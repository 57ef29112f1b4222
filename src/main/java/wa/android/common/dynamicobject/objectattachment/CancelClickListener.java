/*
 * Cancel button of the playback dialog: stops the player first, then closes the dialog.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final WAAttachmentListActivity activity;

	CancelClickListener(WAAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.player.stop();
		activity.playerDialog.dismiss();
	}
}
