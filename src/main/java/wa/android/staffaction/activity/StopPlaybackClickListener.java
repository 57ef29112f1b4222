/*
 * Resets audioJobStatus to 0, then cancels the play timer so no more countdown ticks arrive,
 * dismisses the dialog and releases activity.player.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

class StopPlaybackClickListener implements View.OnClickListener {
	final ActionEditActivity activity;
	final AlertDialog dialog;
	
	StopPlaybackClickListener(ActionEditActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.audioJobStatus = 0;
		try {
			activity.playTimer.cancel();
			dialog.dismiss();
			activity.player.stop();
			activity.player.reset();
			activity.player.release();
			activity.player = null;
		} catch (Exception e) {
			// player is cleared even when teardown throws, so later code never holds a
			// half-released player.
			activity.player = null;
			e.printStackTrace();
		}
	}
}
