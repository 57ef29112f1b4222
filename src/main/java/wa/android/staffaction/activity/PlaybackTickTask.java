/*
 * Timer task that only posts message 2 to the given handler, so the countdown work runs on the
 * handler's thread, not the timer thread.
 */
package wa.android.staffaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class PlaybackTickTask extends TimerTask {
	final ActionEditActivity activity;
	final Handler handler;
	PlaybackTickTask(ActionEditActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
}
