/*
 * Stopping playback halts the player and closes the player dialog.
 */
package wa.android.staffaction.activity;

import android.view.View;

class PlayerStopClickListener implements View.OnClickListener {
	
	final AttchmentListNewActivity activity;
	
	PlayerStopClickListener(AttchmentListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.player.stop();
		activity.playerDialog.dismiss();
	}

}
