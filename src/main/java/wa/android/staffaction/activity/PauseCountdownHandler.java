/*
 * Drives a playback countdown dialog for ActionDetailActivity. A Timer posts messages with what ==
 * 2, and each one shows the remaining seconds and then decrements the count. When the count
 * reaches zero, the timer is cancelled, the dialog closes, the media player is stopped and
 * released, and a notice is shown.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;

import wa.u8.crm.mk.R;

class PauseCountdownHandler extends Handler {
	
	final ActionDetailActivity activity;
	
	final Timer timer;
	
	final AlertDialog dialog;
	
	final View dialogView;
	
	final int totalSeconds;
	
	/**
	 * This starts at totalSeconds and is decremented only on ticks that are not skipped.
	 */
	private int remainingSeconds;
	
	PauseCountdownHandler(ActionDetailActivity activity, int totalSeconds, Timer timer, 
			AlertDialog dialog, View dialogView) {
		super();
		this.activity = activity;
		this.totalSeconds = totalSeconds;
		this.timer = timer;
		this.dialog = dialog;
		this.dialogView = dialogView;
		this.remainingSeconds = totalSeconds;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// While playState is 3, ticks are ignored and the count does not change, so the
			// countdown holds.
			if (activity.playState != 3) {
				// With totalSeconds 3, the title shows 3, 2, 1 and then 0. The tick that shows 0
				// is also the one that stops playback.
				if (remainingSeconds == 0) {
					timer.cancel();
					dialog.dismiss();
					activity.mediaPlayer.stop();
					activity.mediaPlayer.reset();
					activity.mediaPlayer.release();
					// Setting playState to 0 records that playback has ended.
					activity.playState = 0;
					
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
							R.style.PauseDialog));
					builder.setMessage(activity.getString(R.string.action_player))
							.setPositiveButton(activity.getString(R.string.customer_success_msg), null)
							.show();
				}
				TextView title = (TextView) dialogView.findViewById(R.id.action_player_title);
				title.setText("剩余" + remainingSeconds + "秒");	
				
				remainingSeconds--;
			}
			break;
		}
		super.handleMessage(msg);
	}

}
