/*
 * Stops audio playback in ActionDetailActivity. It cancels the timer, closes the dialog, stops,
 * resets and releases the media player, then sets playState back to 0.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.Timer;

class AudioStopClickListener implements View.OnClickListener
{
	final ActionDetailActivity activity;
	final Timer timer;
	final AlertDialog dialog;
	
	AudioStopClickListener(ActionDetailActivity activity, Timer timer, AlertDialog dialog) {
		this.activity = activity;
		this.timer = timer;
		this.dialog = dialog;
	}
	public void onClick(View paramView)
	{
		timer.cancel();
		dialog.dismiss();
		activity.mediaPlayer.stop();
		activity.mediaPlayer.reset();
		activity.mediaPlayer.release();
		activity.playState = 0;
	}
}
