/*
 * Posts message 4 to the owning RecorderHandler, so resuming runs in its handleMessage on the
 * handler's thread.
 */
package wa.android.staffaction.activity;

import android.os.Message;
import android.view.View;

class ResumeRecordClickListener implements View.OnClickListener {
	final RecorderHandler owner;
	
	ResumeRecordClickListener(RecorderHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 4;
		owner.handler.sendMessage(msg);
	}
}
