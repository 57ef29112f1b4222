/*
 * Drives voice recording through one handler. Message 2 starts a MediaRecorder on a new part file,
 * shows the recorder dialog and starts a one-second tick timer; message 1 is the tick; message 3
 * pauses by releasing the recorder; message 4 resumes on the next part file. audioJobStatus is set
 * to 1 while recording, 4 while paused and 0 when stopped, and a mismatch only toasts. Stopping
 * cancels the timer, releases the recorder, then calls mergeAudioParts and uploadAudio.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.content.Context;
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

class RecorderHandler extends Handler {
	final ActionEditActivity activity;
	/**
	 * Seconds left before the recording limit; reset to 90 on each start and frozen while paused.
	 */
	private int remainingSeconds = 90;
	private View view;
	private boolean paused;
	AlertDialog dialog;
	/**
	 * Alias of this handler, used by the tick task and the resume listener to post messages back
	 * here.
	 */
	Handler handler = this;
	RecorderHandler(ActionEditActivity activity) {
		this.activity = activity;
	}
	
	// 1: 计时, 2: 开始录音, 3: 暂停, 4: 继续
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Paused ticks skip both the stop check and the decrement, so the countdown resumes
			// from where it stopped.
			if (paused == false) {
				// Starting from 90, the first tick fires at once and shows 90; the 91st tick finds
				// 0 and ends the recording.
				if (remainingSeconds == 0) {
					if (activity.audioJobStatus != 1) {
						activity.toastMsg("状态错误");
					}
					activity.audioJobStatus = 0;
					try {
						if (activity.wakeLock != null) {
							activity.wakeLock.release();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						activity.recordTimer.cancel();
						activity.recorder.stop();
						activity.recorder.reset();
						activity.recorder.release();
						activity.recorder = null;
						dialog.dismiss();
						activity.mergeAudioParts();
						activity.uploadAudio();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				TextView titleView = (TextView) view.findViewById(R.id.action_recorder_title);
				titleView.setText("剩余" + remainingSeconds + "秒");
				remainingSeconds--;
			}
			break;
		case 2:
			if (activity.audioJobStatus != 0) {
				activity.toastMsg("状态错误");
			}
			activity.audioJobStatus = 1;
			// Part numbering restarts at 0. The start writes part 0 and leaves the counter at 1,
			// so the first resume writes part 1.
			activity.audioPartNumber = 0;
			remainingSeconds = 90;
			paused = false;
			activity.recorder = new MediaRecorder();
			// MediaRecorder needs the audio source before the output format, and the encoder after
			// the format, all before prepare and start.
			activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			activity.recorder.setOutputFile(activity.audioPrefix + activity.audioPartNumber + ".m4a");
			activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			activity.audioPartNumber++;
			// 90 seconds gives a maximum duration of 90000 ms, matching the on-screen countdown.
			activity.recorder.setMaxDuration(1000 * remainingSeconds);
			try {
				activity.recorder.prepare();
				activity.recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				activity.audioJobStatus = 0;
				activity.toastMsg("本设备不支持录音");
				// If prepare or start throws, the status returns to 0 and the wake lock, dialog
				// and timer are never set up.
				break;
			}
			try {
				if (activity.wakeLock == null) {
					PowerManager mPowerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
					activity.wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
				}
				activity.wakeLock.acquire();
			} catch (Exception e) {
				e.printStackTrace();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			view = LayoutInflater.from(activity).inflate(R.layout.layout_action_recorder, null);
			
			Button pauseButton = (Button) view.findViewById(R.id.action_recorder_button);
			StopRecordClickListener stopListener = new StopRecordClickListener(this);
			// While the first part records, this button runs StopRecordClickListener, which stops
			// and uploads at once.
			pauseButton.setOnClickListener(stopListener);
			
			builder.setView(view);
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.show();
			RecordTickTask task = new RecordTickTask(this);
			// A daemon timer, so its thread does not keep the process alive. It runs
			// RecordTickTask now and then every 1000 ms.
			activity.recordTimer = new Timer(true);
			activity.recordTimer.schedule(task, 0, 1000);
			paused = false;
			break;
		case 3:
			activity.audioJobStatus = 4;
			try {
				if (activity.wakeLock != null) {
					activity.wakeLock.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				activity.recorder.stop();
				activity.recorder.reset();
				activity.recorder.release();
				activity.recorder = null;
				paused = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			((Button) view.findViewById(R.id.action_recorder_button)).setText("继续");
			// After a pause the same button resumes, and after resuming it becomes the finish
			// button handled by FinishRecordClickListener.
			ResumeRecordClickListener listener = new ResumeRecordClickListener(this);
			((Button) view.findViewById(R.id.action_recorder_button)).setOnClickListener(listener);
			break;
		case 4:
			if (activity.audioJobStatus != 4) {
				activity.toastMsg("状态错误");
			}
			activity.audioJobStatus = 1;
			try {
				activity.recorder = new MediaRecorder();
				activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				// Each resume records into the next part, for example part 2 after the second
				// pause.
				activity.recorder.setOutputFile(activity.audioPrefix + activity.audioPartNumber + ".m4a");
				activity.audioPartNumber++;
				activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				activity.recorder.prepare();
				activity.recorder.start();
				paused = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (activity.wakeLock == null) {
					PowerManager mPowerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
					activity.wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
				}
				activity.wakeLock.acquire();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			((Button) view.findViewById(R.id.action_recorder_button)).setText("说完了");
			FinishRecordClickListener finishListener = new FinishRecordClickListener(this);
			((Button) view.findViewById(R.id.action_recorder_button)).setOnClickListener(finishListener);
			break;
		}
		super.handleMessage(msg);
	}
}
