/*
 * Counts down audio playback on the handler's thread. Each message 2, posted once per
 * PlaybackTickTask run, writes the remaining seconds into the player dialog title and then
 * decrements the count. At zero it cancels the timer, dismisses the dialog, releases
 * activity.player and shows a completion notice.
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

class PlaybackCountdownHandler extends Handler {
	final ActionEditActivity activity;
	final int initialSeconds;
	private int remainingSeconds;
	final Timer timer;
	final AlertDialog dialog;
	final View view;
	PlaybackCountdownHandler(ActionEditActivity activity, int seconds, Timer timer, AlertDialog dialog, View view) {
		this.activity = activity;
		this.initialSeconds = seconds;
		this.remainingSeconds = initialSeconds;
		this.timer = timer;
		this.dialog = dialog;
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// While audioJobStatus is 3, ticks are ignored, so the count neither changes nor
			// updates on screen.
			if (activity.audioJobStatus != 3) {
				// With seconds 3, the ticks show 3, 2 and 1; the fourth tick finds 0, tears
				// playback down and still writes 0 to the title.
				if (remainingSeconds == 0) {
					activity.audioJobStatus = 0;
					try {
						timer.cancel();
						dialog.dismiss();
						activity.player.stop();
						activity.player.reset();
						activity.player.release();
						activity.player = null;
					} catch (Exception e) {
						activity.player = null;
						e.printStackTrace();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.PauseDialog));
					builder.setMessage(activity.getString(R.string.action_player));
					builder.setPositiveButton(activity.getString(R.string.customer_success_msg), null);
					builder.show();
				}
				TextView titleView = (TextView) view.findViewById(R.id.action_player_title);
				titleView.setText("剩余" + remainingSeconds + "秒");
				remainingSeconds--;
			}
			break;
		}
		super.handleMessage(msg);
	}
}
