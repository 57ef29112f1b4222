/*
 * Recording countdown tick. Each run posts what = 1 to the RecordHandler, so the update runs on
 * the handler's thread rather than on the timer thread.
 */
package wa.android.staffaction.activity;

import android.os.Message;

import java.util.TimerTask;

class RecordCountdownTask extends TimerTask
{
	final RecordHandler handler;
	
	RecordCountdownTask(RecordHandler handler) {
		this.handler = handler;
	}
	
	public void run()
	{
		Message msg = new Message();
		msg.what = 1;
		handler.uiHandler.sendMessage(msg);
	}
}
