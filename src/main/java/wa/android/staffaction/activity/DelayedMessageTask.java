/*
 * A TimerTask that, when the timer fires on the timer's own thread, posts a message with what = 2
 * to the given handler. The handler then processes it on its own looper thread.
 */
package wa.android.staffaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {

	DelayedMessageTask(ActionDetailActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	final Handler handler;
	final ActionDetailActivity activity;
}
