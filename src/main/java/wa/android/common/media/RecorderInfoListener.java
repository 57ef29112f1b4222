/*
 * Ends a recording when MediaRecorder reports its maximum duration. It releases the wake lock when
 * one exists, then stops the timer and recorder, merges parts and delivers the output.
 */
package wa.android.common.media;

import android.media.MediaRecorder;

/**
 * 录音监听
 *
 */
class RecorderInfoListener implements MediaRecorder.OnInfoListener {

	final AudioRecorder owner;
	
	RecorderInfoListener(AudioRecorder owner){
		this.owner = owner;
	}

	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		
		
		if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){ 
					
		
			try {
				if(owner.wakeLock != null)
					 owner.wakeLock.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// An exception at any step skips the rest, including output delivery.
			try{
				owner.tickTimer.cancel();
				owner.recorder.stop(); 
				owner.recorder.reset(); 
				owner.recorder.release();
				owner.recorder = null;
				
				
				owner.mergeParts();
				owner.readOutput();
			
			}catch(Exception e){
				e.printStackTrace();	
			}
		
	
		}
	
	}


	
}
