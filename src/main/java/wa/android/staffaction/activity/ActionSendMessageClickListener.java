/*
 * On tap, posts a message with what=4 to the recording owner's handler, which decides what happens
 * next.
 */
package wa.android.staffaction.activity;

import android.os.Message;
import android.view.View;

class ActionSendMessageClickListener implements View.OnClickListener{
	final RecordingHandler owner;
	ActionSendMessageClickListener(RecordingHandler owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		Message msg=new Message();
		msg.what=4;
		owner.handler.sendMessage(msg);
		
	}

}
