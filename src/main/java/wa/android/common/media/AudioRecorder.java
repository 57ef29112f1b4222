/*
 * Records microphone audio as AAC in MPEG-4 into numbered part files in the cache directory,
 * merges them into newrecoder.m4a, and hands the bytes to RecorderCallback.onOutput. start clears
 * old parts, tears down any running recorder, arms a countdown and a maximum duration, and
 * schedules RecordTickTask every second. RecorderHandler turns those ticks into onTick calls.
 * Recording ends through stopRecording or through RecorderInfoListener on the duration limit; both
 * cancel the timer, release the recorder, merge, and read the output. Fields are package-visible
 * because those helpers use them.
 */
package wa.android.common.media;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import com.googlecode.mp4parser.authoring.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;

/**
 * 录音类
 *
 */
public class AudioRecorder {
	
	private int durationSeconds;
	/**
	 * Seconds left, reset to durationSeconds by start and decremented by RecorderHandler on each
	 * tick.
	 */
	int remainingSeconds;
	ServiceActivity context;
	RecorderCallback callback;
	private String basePath;
	private String outputPath;
	/**
	 * Count of part files written; start writes part0 and leaves it at 1, and mergeParts branches
	 * on this value.
	 */
	private int segmentIndex;	
	MediaRecorder recorder; 
    Timer tickTimer;
	boolean stopped;
	Handler handler = null;
	PowerManager.WakeLock wakeLock;
	
	public AudioRecorder(ServiceActivity context,int durationSeconds,RecorderCallback callback) {
		
		this.durationSeconds = durationSeconds;
		this.context = context;
		this.callback = callback;
		
		this.basePath = FileUtils.getCacheDirPath(context)+ "/part" ;
		this.outputPath = FileUtils.getCacheDirPath(context)+ "/newrecoder.m4a"; 
		
		this.initHandler();
	}
	
	/**
	 * Deletes part0.m4a, part1.m4a and onward up to the first missing index, so any file past a
	 * gap stays. Example: with part0 and part1 present and part2 absent, both are deleted.
	 */
	private void deleteParts(){
		for(int i = 0;true ;i++){
			String path = basePath + i + ".m4a";
			if(!FileUtils.isPathExists(path)){
				break;
			}
			FileUtils.deleteFile(FileUtils.getCacheDirPath(context),"part"+ i + ".m4a");
		}
	}
	
    @SuppressLint({"InlinedApi", "Wakelock"})
	public void start(){ 
    	
		deleteParts();
	
		try {
			if(tickTimer != null) tickTimer.cancel();
			
			// Failures while tearing down an earlier recorder are printed and ignored so a new
			// recording still begins.
			if (recorder != null) {
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder=null;
				mergeParts();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		
		remainingSeconds = durationSeconds;
	
		stopped = false;
		
		segmentIndex = 0;
	
		recorder = new MediaRecorder();	
		
	
		// Skipped for the single model that isSamplingSupported excludes; a failure setting the
		// sampling rate is printed and ignored.
		if (isSamplingSupported()) {
			recorder.setAudioEncodingBitRate(3);
			try {
				recorder.setAudioSamplingRate(16); 		
			} catch (Exception e2) {
				e2.printStackTrace();
			}
					
		}
    	// MediaRecorder needs this order: source, then output format, then file and encoder, all
    	// before prepare.
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);			
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);				
		recorder.setOutputFile(basePath + segmentIndex + ".m4a");						
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);	
		segmentIndex ++;
	

	
		// The limit is in milliseconds, so 60 seconds gives 60000. Reaching it sends
		// MAX_DURATION_REACHED to RecorderInfoListener.
		recorder.setMaxDuration(remainingSeconds*1000);
		recorder.setOnInfoListener(new RecorderInfoListener(this));
		

		try { 
			
			recorder.prepare(); 
        	recorder.start(); 
			// callback is used here without the null check that readOutput makes, so it must be
			// non-null.
			callback.onStarted(true);
				
		} catch (Exception e) {
			callback.onStarted(false);
			e.printStackTrace(); 
		} 
		
		
		
		try {
			// The wake lock is created once and reused on later starts.
			if(wakeLock == null){
				PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
			}
			wakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			if(wakeLock != null)
			   wakeLock.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        RecordTickTask tickTask = new RecordTickTask(this);
        tickTimer = new Timer(true);
		tickTimer.schedule(tickTask, 0, 1000);
	
	}
	
	
	/**
	 * 
	 * 停止录音，合并分段并回调输出
	 * 
	 */
	public void stopRecording() {
		
		// Set first so ticks already queued on the handler stop reporting.
		stopped = true;
	
		try{
			// The recorder is stopped before merging because an MPEG-4 part is complete only after
			// stop. Any exception skips both merge and output.
			tickTimer.cancel();
			recorder.stop(); 
	        recorder.reset(); 
	        recorder.release();
	        recorder=null;	

			mergeParts();
			readOutput();
			
		}catch(Exception e){
			e.printStackTrace();	
		}
	}
	
	@SuppressLint("HandlerLeak")  
	private void initHandler() {
		handler = new RecorderHandler(this);	
	}
	
	
	/**
	 * Reads the whole merged file into an array of its length; any failure, such as a missing
	 * file, hands null to onOutput.
	 */
	final void readOutput(){
		
		byte[] b = null;
		
		try{
			File file  = new File(outputPath);
			FileInputStream inputStream = new FileInputStream(file);
			b = new byte[(int)file.length()];
			inputStream.read(b, 0, (int)file.length());
					
		}catch(Exception e){
			b = null;
		}		
		
		if(callback != null){
			callback.onOutput(b);
		}
	}
	

	final void mergeParts(){
		// One segment is copied as is, and several are parsed and their tracks appended by kind.
		// With zero segments, nothing is written.
		if(segmentIndex == 1){
			String path = basePath + 0 + ".m4a";
			FileUtils.copyFile(FileUtils.getParentDir(path),FileUtils.getFileName(path),
					FileUtils.getParentDir(outputPath),FileUtils.getFileName(outputPath));
		}else if(segmentIndex > 1){
			try { 
				String path = null; 
			
				com.googlecode.mp4parser.authoring.Movie[] all=new com.googlecode.mp4parser.authoring.Movie[segmentIndex];
				
		        for (int i = 0; i < segmentIndex; i++) {  
		        	path = basePath + i + ".m4a";
		            all[i] = com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build(new com.googlecode.mp4parser.FileDataSourceImpl(new FileInputStream(path).getChannel()));
		        }  
		        
		       
		        List<Track> videoTracks=new LinkedList();  
		        List<Track> audioTracks=new LinkedList();  
		         
		        
		        for (com.googlecode.mp4parser.authoring.Movie movie : all) {  
		            for (Track trak : movie.getTracks()) {  
		                // Only tracks whose handler is "soun" or "vide" are kept; all others are
		                // dropped.
		                if (trak.getHandler().equals("soun")) {  
		                    audioTracks.add(trak);  
		                }  
		                if (trak.getHandler().equals("vide")) {  
		                    videoTracks.add(trak);  
		                }  
		            }  
		        }  
		         
		        
		        com.googlecode.mp4parser.authoring.Movie result = new com.googlecode.mp4parser.authoring.Movie();  
		        if (audioTracks.size() > 0) {  
		            result.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(audioTracks.toArray(new Track[]{})));  
		        }  
		        if (videoTracks.size() > 0) {  
		            result.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(videoTracks.toArray(new Track[]{})));  
		        }  
		          
		        com.coremedia.iso.boxes.Container out = new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder().build(result);  
		          
		  
		        FileChannel fc = new RandomAccessFile(String.format(outputPath), "rw").getChannel();  
		        out.writeContainer(fc);  
		        fc.close(); 
		          
				
			} catch (Exception e) { 
				e.printStackTrace(); 
			} 
	
		}
	
	}

	
	/**
	 * @return Sampling Rate Adjustment
	 */
	private boolean isSamplingSupported() {
		// Returns false only for one model name, compared case-insensitively.
		return !Build.MODEL.equalsIgnoreCase("sch-i919u") ;
	}
	

		
	

	
	/**
	 * 录音回调
	 *
	 */
	public interface RecorderCallback{
		
		void onTick(int second);
		
		void onStarted(boolean success);
		
		void onOutput(byte[] b);
	}
}
