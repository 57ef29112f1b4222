/*
 * Plays a local audio file with MediaPlayer and reports progress through PlayerCallback. A daemon
 * Timer runs PlayTickTask each second, PlayerHandler turns those ticks into onTick countdowns and
 * onCompleted at zero, and CompletionListener reports the player's own end. The package-visible
 * fields are read and written by those helpers. Each play releases the previous player and timer
 * before starting, and stop releases both.
 */
package wa.android.common.media;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;

import wa.android.ExtensionLoader;
import wa.android.common.util.Logger2;

@SuppressLint("HandlerLeak")  
public class AudioPlayer  {  
	
	boolean finished;
  	
	int countTime; 
      
    private MediaPlayer player;  

    PlayerCallback listener;  
    
    private Timer time; 
    
    Handler handler = null;  

    boolean playing = false;    

    
    public AudioPlayer(PlayerCallback listener) {  
    	
        this.playing = false;  
        this.player = new MediaPlayer();  
        this.player.setOnCompletionListener(new CompletionListener(this));
        this.listener = listener;  
        
        // The no-argument Handler binds to the constructing thread's Looper, so the player must be
        // built on such a thread, and ticks are handled there.
        handler = new PlayerHandler(this);
       
    }  
  
    public void play(final String path,final String name) {  
    	this.playing = true;  
        try {  
        	// path and name are joined directly, so path must end with a separator.
        	String fileName = path+name;
        	finished = false;
        	//:手机是否正在播放 
        	if(player != null) {  
                try {  
                    player.stop(); 
                    player.reset();  
                    player.release();  
                } catch(Exception e) {
                	
                }  
                player = null;  
            }  
          
            if(player == null) {  
                player = new MediaPlayer();  
                player.setOnCompletionListener(new CompletionListener(this));
            }  
          
           player.setDataSource(new FileInputStream(new File(fileName)).getFD());
    
            player.prepare();  
            player.start();
          
            String s = "sound time"+player.getDuration();
            Logger2.logInfo(AudioPlayer.class, s);
            // Seconds to count down, capped at 90: 45,300 ms gives 45, and 120,000 ms gives 90.
            countTime =  player.getDuration() > 90000 ? 90:(player.getDuration()/1000);
           
            
        } catch(IOException e) {
            if(ExtensionLoader.ssoEnabled)
            	Log.e("SMPS", "prepare() failed");  
        }  
    
        PlayTickTask tickTask = new PlayTickTask(this);
        if(time != null){
        	try {
        		time.cancel();
    		} catch (Exception e) {
    			
    			
    		}
    	   time = null;
        }
        time = new Timer(true);
		// The first tick runs at once, so onTick fires immediately with the full count.
		time.schedule(tickTask, 0, 1000);  
    }
  
    /**关闭音频流  
     * 
     */  
    public void stop() {
  
       // Setting finished first stops PlayerHandler from reporting ticks still queued. If the
       // player is already released, the calls throw and the catch still cancels the timer.
       finished=true;
       try{
    	   
           player.stop();  
           player.reset();  
           player.release();
           time.cancel();  
           player = null;                    
           }catch(Exception e){
        	   if(time != null)
        		   time.cancel();  
               player = null;            
           }
    }   
       
    
  /**监听播放完成事件 
   *一次事件
   */  
    public interface PlayerCallback {    
        void onCompleted();  
        void onTick(int tick);  
    }  
}
