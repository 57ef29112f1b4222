/*
 * Timer task that posts message code 1 to AudioPlayer's handler, moving each tick onto that
 * handler's thread.
 */
package wa.android.common.media;

import android.os.Message;

import java.util.TimerTask;

class PlayTickTask extends TimerTask{
final AudioPlayer player;
	
	PlayTickTask(AudioPlayer player){
		this.player = player;
	}

	@Override
	public void run() {
		Message message = new Message();  
		message.what = 1;
		player.handler.sendMessage(message);  
	}
}
