/*
 * Timer task that posts message 1 to the owner's handler on each run, moving the countdown onto
 * that handler's thread.
 */
package wa.android.staffaction.activity;

import android.os.Message;

import java.util.TimerTask;

class RecordTickTask extends TimerTask {
	final RecorderHandler owner;
	
	RecordTickTask(RecorderHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
	
}
