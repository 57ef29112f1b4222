/*
 * On message 1, while playback is unfinished, reports countTime and then decrements it. Reaching
 * zero marks playback finished and calls onCompleted. Example: a count of 2 reports 2, then 1
 * followed by completion; a count of 0 completes on the first tick.
 */
package wa.android.common.media;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler{
	final AudioPlayer player;
	
	PlayerHandler(AudioPlayer player){
		this.player = player;
	}
	
	public void handleMessage(Message msg) {  
        switch(msg.what) {              
            case 1:  	
            	if(!player.finished) {  		            		
        		if(player.listener != null) { 	
        			player.listener.onTick(player.countTime);  	
        		}  			
        		if(player.countTime > 0){  	   
				   player.countTime--;	 
       		 	}  
        		
        		if(player.countTime == 0) {            			
            	     player.finished = true;  	
                     player.playing = false;          	 
                     player.listener.onCompleted();            		 
            	} 
            }  	
            break;  
            default:  
            break;  	
     }  	
        super.handleMessage(msg);  
    }  
	

}
