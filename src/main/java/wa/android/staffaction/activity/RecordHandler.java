/*
 * Runs the audio recording session of CreatActionActivity as a message-driven state machine on the
 * thread whose Looper this Handler was created on. Message 2 starts a recording and shows the
 * countdown dialog, 1 is the once-per-second countdown tick, 3 pauses, and 4 resumes into a new
 * part file. audioJobStatus goes from 0 to 1 on start, 1 to 4 on pause, 4 to 1 on resume, and back
 * to 0 when recording ends. The dialog button is switched between stop, resume and finish
 * listeners, and the activity's mergeAudioParts and uploadAudio are called at the end.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

import wa.u8.crm.mk.R;

class RecordHandler extends Handler
{
	final CreatActionActivity activity;
	AlertDialog recordDialog;
	Timer countdownTimer;
	Handler uiHandler;
	private View dialogView;
	/**
	 * Seconds shown in the countdown. It is set to 90 on each start and only counts down while
	 * stopped is false; stopped is true while paused, so the countdown freezes even though the
	 * timer keeps ticking.
	 */
	private int secondsLeft = 90;
	private boolean stopped;
	
	RecordHandler(CreatActionActivity activity)
	{
		super();
		// Tasks and listeners send through uiHandler, which is this handler, so every message
		// reaches handleMessage on this handler's thread.
		this.uiHandler = this;
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				if (!stopped)
				{
					// The first tick comes at once and shows 90, so the 0 tick comes about 90
					// seconds later: the ticks show 90, 89, … 1, and then 0 ends the recording.
					if (secondsLeft == 0)
					{
						// stop because of timeout of 90 seconds
						if (activity.audioJobStatus != 1)
							activity.toastMsg("状态错误");
						activity.audioJobStatus = 0;
						try
						{
							if (activity.wakeLock != null)
								activity.wakeLock.release();
						}
						catch (Exception localException) {
							localException.printStackTrace();
						}
						try
						{
							countdownTimer.cancel();
							activity.mediaRecorder.stop();
							activity.mediaRecorder.reset();
							activity.mediaRecorder.release();
							activity.mediaRecorder = null;
							recordDialog.dismiss();
							activity.mergeAudioParts();
							activity.uploadAudio();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					((TextView)dialogView.findViewById(R.id.action_recorder_title)).setText("剩余" + secondsLeft + "秒");
					secondsLeft--;
				}
				break;
			case 2:
				// start
				if (activity.audioJobStatus != 0)
					activity.toastMsg("错误状态");
				activity.audioJobStatus = 1;
				try
				{
					// Any timer and recorder left from an earlier session are torn down first,
					// with mergeAudioParts called when a recorder was still active, before part
					// numbering restarts at 0.
					if (countdownTimer != null)
						countdownTimer.cancel();
					if (activity.mediaRecorder != null)
					{
						activity.mediaRecorder.stop();
						activity.mediaRecorder.reset();
						activity.mediaRecorder.release();
						activity.mediaRecorder = null;
						activity.mergeAudioParts();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				activity.audioPartNumber = 0;
				secondsLeft = 90;
				stopped = false;
				try
				{
					activity.mediaRecorder = new MediaRecorder();
					if(activity.isNotExcludedDevice()){
						activity.mediaRecorder.setAudioEncodingBitRate(3);
						try
						{
							activity.mediaRecorder.setAudioSamplingRate(16);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					activity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					// The first part goes to audioPrefix + "0.m4a"; audioPartNumber is then set to
					// 1 so the first resume writes part 1.
					activity.mediaRecorder.setOutputFile(activity.audioPrefix + activity.audioPartNumber + ".m4a");
					String str = activity.audioPrefix + activity.audioPartNumber + ".m4a";
					activity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);	
					activity.audioPartNumber = 1;			
					// Caps this part at the remaining time: 90 × 1000 = 90000 ms on a fresh start.
					activity.mediaRecorder.setMaxDuration(secondsLeft * 1000);
					activity.mediaRecorder.prepare();
					activity.mediaRecorder.start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// If any setup step fails, status returns to 0, a toast is shown, and the case
					// ends without a dialog, timer or wake lock.
					activity.audioJobStatus = 0;
					activity.toastMsg("本设备不支持录音");
					break;
				}
				try
				{
					// The wake lock is created once and reused; start and resume acquire it, while
					// pause and finish release it.
					if (activity.wakeLock == null)
					{
					    PowerManager localPowerManager = (PowerManager)activity.getSystemService(CreatActionActivity.POWER_SERVICE);
					    activity.wakeLock = localPowerManager.newWakeLock(6, "wa.u8.crm");
					}
					activity.wakeLock.acquire();
				}
				catch (Exception localException3)
				{
					localException3.printStackTrace();
				}
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
				dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_action_recorder, null);
				((Button)dialogView.findViewById(R.id.action_recorder_button)).setOnClickListener(new RecordStopClickListener(this));
				localBuilder.setView(dialogView);
				localBuilder.setCancelable(false);
				recordDialog = localBuilder.create();
				recordDialog.show();
				RecordCountdownTask localCountdownTask = new RecordCountdownTask(this);
				countdownTimer = new Timer(true);
				countdownTimer.schedule(localCountdownTask, 0L, 1000L);
				stopped = false;
				break;
			case 3:
				// pause			
				if (activity.audioJobStatus != 1)
					activity.toastMsg("错误状态");
				activity.audioJobStatus = 4;
				try
				{
					if (activity.wakeLock != null)
						activity.wakeLock.release();
				}
				catch (Exception localException5)
				{
					localException5.printStackTrace();
				}
				try
				{
					// Pausing releases the recorder entirely; resume builds a fresh one that
					// writes to a new part file.
					activity.mediaRecorder.stop();
					activity.mediaRecorder.reset();
					activity.mediaRecorder.release();
					activity.mediaRecorder = null;
					stopped = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				((Button)dialogView.findViewById(R.id.action_recorder_button)).setText("继续");
				((Button)dialogView.findViewById(R.id.action_recorder_button)).setOnClickListener(new ResumeClickListener(this));
				break;
			case 4: // Resume 
				if (activity.audioJobStatus != 4)
					activity.toastMsg("错误状态");
				activity.audioJobStatus = 1;					
				try
				{
					activity.mediaRecorder = new MediaRecorder();
					activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					activity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					// Part numbers run 0 at start, then 1, 2, … on each resume; the counter is
					// increased after the file name has been taken.
					activity.mediaRecorder.setOutputFile(activity.audioPrefix + activity.audioPartNumber + ".m4a");					
					activity.audioPartNumber++;
					activity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);	
					activity.mediaRecorder.prepare();
					activity.mediaRecorder.start();
					stopped = false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					if (activity.wakeLock == null)
					{
					    PowerManager localPowerManager = (PowerManager)activity.getSystemService(CreatActionActivity.POWER_SERVICE);
					    activity.wakeLock = localPowerManager.newWakeLock(6, "wa.u8.crm");
					}
					activity.wakeLock.acquire();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}		
				((Button)dialogView.findViewById(R.id.action_recorder_button)).setText("说完了");
				((Button)dialogView.findViewById(R.id.action_recorder_button)).setOnClickListener(new RecordFinishClickListener(this));
				break;
			default:
				break;						
		}	
		super.handleMessage(msg);
	}
}
