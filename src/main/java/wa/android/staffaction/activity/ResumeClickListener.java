/*
 * Resume button handler. It posts a message with what = 4 to the RecordHandler, which opens a new
 * recorder on the next part file.
 */
package wa.android.staffaction.activity;

import android.os.Message;
import android.view.View;

class ResumeClickListener implements View.OnClickListener
{
	final RecordHandler handler;
	
	ResumeClickListener(RecordHandler handler) {
		this.handler = handler;
	}
	
	public void onClick(View v)
	{
		Message msg = new Message();
		msg.what = 4;
		handler.uiHandler.sendMessage(msg);
	}
}
