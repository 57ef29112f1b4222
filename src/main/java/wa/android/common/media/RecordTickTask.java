/*
 * Timer task that posts message code 1 to AudioRecorder's handler, so each tick is handled on that
 * handler's thread.
 */
package wa.android.common.media;

import android.os.Message;

import java.util.TimerTask;

class RecordTickTask extends TimerTask{
	
	final AudioRecorder owner;
	
	RecordTickTask(AudioRecorder owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		
		Message message = new Message();  
		message.what = 1;
		owner.handler.sendMessage(message); 
		
	}
}
