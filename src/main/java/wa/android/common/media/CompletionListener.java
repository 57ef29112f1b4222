/*
 * Reports MediaPlayer's natural end to AudioPlayer's listener and marks playback finished and
 * stopped, but only while a listener exists and playing is set.
 */
package wa.android.common.media;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener{
	
	final AudioPlayer player;
	
	CompletionListener(AudioPlayer player){
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		 if(player.listener != null && player.playing){  

			 player.finished = true;
             player.playing = false;          	 
             player.listener.onCompleted();
         }
	}

}
