/*
 * On message 1, until the recorder is stopped, reports remainingSeconds to the callback and
 * decrements it, holding at zero. It never ends the recording itself.
 */
package wa.android.common.media;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler{
	
	final AudioRecorder owner;
	
	RecorderHandler(AudioRecorder owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){  
			case 1:  
				if(!owner.stopped){
					if(owner.callback != null){
						owner.callback.onTick(owner.remainingSeconds);  		
					}
					if(owner.remainingSeconds > 0){
						owner.remainingSeconds--;
					}
				}break;
				default: break;   	 		  			 	
		}    
	
	super.handleMessage(msg);
	}
}
