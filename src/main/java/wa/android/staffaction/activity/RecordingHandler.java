/*
 * Drives a voice recording session on the handler's thread as a small state machine keyed by
 * message codes. A start message builds a fresh MediaRecorder that writes part files named
 * audioPartPrefix plus a running index, holds a screen-dim wake lock, shows a non-cancelable
 * dialog and starts a one-second Timer whose RecordingTickTask posts tick messages back here.
 * Ticks count down from 90 and, at zero, stop the recorder, merge the parts and upload them. Pause
 * releases the recorder and freezes the countdown, and resume opens a new part file. State is
 * shared with the activity through playState, recorder, wakeLock and audioPartCount.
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

class RecordingHandler extends Handler {
    final CreateActionNewActivity activity;

    /**
     * Inflated by a start message; ticks, pause and resume look up views in it, so a start must
     * come first.
     */
    private View recorderView;

    /**
     * Kept so both the zero tick and StopRecordingClickListener can dismiss it.
     */
    AlertDialog dialog;

    /**
     * Seconds left; reset to 90 on each start, then shown and decremented on every unpaused tick.
     */
    private int countdown = 90;

    /**
     * Set while paused so ticks skip the countdown; the Timer itself keeps firing.
     */
    private boolean stopped;

    /**
     * Daemon Timer that posts ticks; it is cancelled when recording ends, and also before a new
     * start replaces it.
     */
    Timer timer;

    /**
     * Refers to this handler so RecordingTickTask can post through owner.handler.
     */
    Handler handler;

    RecordingHandler(CreateActionNewActivity outer) {
        super();
        activity = outer;
        // Points to itself so the tick task never needs a separate handler.
        handler = this;
    }

    // what: 1 countdown tick, 2 start, 3 pause, 4 resume.
    // playState: 0 idle, 1 recording, 4 paused.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Paused ticks are ignored, so the countdown picks up where it left off after
                // resume.
                if (!stopped) {
                    // At zero the session ends just as the stop button would end it; starting from
                    // 90 with the first tick at once, the 91st tick, about 90 seconds in, lands
                    // here.
                    if (countdown == 0) {
                        // A wrong state only raises a toast; the stop still goes ahead.
                        if (activity.playState != 1) {
                            activity.toastMsg("状态错误");
                        }

                        activity.playState = 0;

                        try {
                            if (activity.wakeLock != null) {
                                activity.wakeLock.release();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The whole stop sequence shares one try. A failing recorder.stop is caught
                        // on its own, so the dialog still closes and the parts are uploaded.
                        try {
                            timer.cancel();
                            try {
                                activity.recorder.stop();
                            } catch (RuntimeException stopException) {
                                stopException.printStackTrace();
                            }
                            activity.recorder.reset();
                            activity.recorder.release();
                            activity.recorder = null;
                            dialog.dismiss();
                            activity.mergeAudioParts();
                            activity.uploadAudio();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The label is updated after the zero check, so the final tick writes 0 and
                    // countdown moves to -1.
                    TextView recordTitletextView = (TextView)recorderView.findViewById(R.id.action_recorder_title);

                    recordTitletextView.setText("剩余" + countdown + "秒");

                    countdown--;
                }
                break;
            case 2:
                // As in the other cases, a bad state is toasted but not refused.
                if (activity.playState != 0) {
                    activity.toastMsg("错误状态");
                }

                activity.playState = 1;

                // Clears what is left of an earlier session: an old timer is cancelled, and a live
                // recorder is stopped and its parts merged before the part counter resets.
                try {
                    if (timer != null) {
                        timer.cancel();
                    }

                    if (activity.recorder != null) {
                        activity.recorder.stop();
                        activity.recorder.reset();
                        activity.recorder.release();
                        activity.recorder = null;
                        activity.mergeAudioParts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Numbering restarts, so the first file is audioPartPrefix followed by 0.m4a.
                activity.audioPartCount = 0;

                countdown = 90;

                stopped = false;

                try {
                    activity.recorder = new MediaRecorder();

                    // Bit rate and sampling rate are set only on devices that isCompatibleDevice
                    // accepts; a rejected sampling rate is caught on its own so recording can
                    // still start.
                    if (activity.isCompatibleDevice()) {
                        activity.recorder.setAudioEncodingBitRate(3);

                        try {
                            activity.recorder.setAudioSamplingRate(16);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    // The path is built before the counter is incremented, so part 0 is written
                    // first and audioPartCount then equals the number of parts.
                    activity.recorder.setOutputFile(activity.audioPartPrefix
                            + activity.audioPartCount
                            + ".m4a");

                    String audioFilePath = activity.audioPartPrefix
                            + activity.audioPartCount
                            + ".m4a";

                    activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    activity.audioPartCount++;

                    // The recorder's own limit equals the countdown, 90 * 1000 = 90000 ms, so it
                    // stops itself at the same time the dialog reaches zero.
                    activity.recorder.setMaxDuration(countdown * 1000);
                    activity.recorder.prepare();
                    activity.recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.playState = 0;
                    activity.toastMsg("本设备不支持录音");
                    break;
                }

                try {
                    // The wake lock is created once and reused; each start or resume acquires it,
                    // and each stop, pause or zero tick releases it.
                    if (activity.wakeLock == null) {
                        // 获取当前的电源服务，并且获取唤醒锁
                        PowerManager powerService = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
                        activity.wakeLock = powerService.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
                    }

                    activity.wakeLock.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new dialog and layout are made for each start; setCancelable(false) means the
                // back key cannot close it, so the session ends only through its button or the
                // countdown.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                LayoutInflater inflater = LayoutInflater.from(activity);
                recorderView = inflater.inflate(R.layout.layout_action_recorder, null);

                Button endRecordButton = (Button)recorderView.findViewById(R.id.action_recorder_button);
                endRecordButton.setOnClickListener(new StopRecordingClickListener(this));

                dialogBuilder.setView(recorderView);
                dialogBuilder.setCancelable(false);

                dialog = dialogBuilder.create();

                dialog.show();

                // The first tick fires at once, then one every 1000 ms; the daemon Timer thread
                // does not keep the process alive.
                RecordingTickTask recordingTask = new RecordingTickTask(this);
                timer = new Timer(true);
                timer.schedule(recordingTask, 0, 1000);

                stopped = false;
                break;
            case 3:
                if (activity.playState != 1) {
                    activity.toastMsg("错误状态");
                }

                // 4 marks the paused state that the resume case checks for.
                activity.playState = 4;

                try {
                    if (activity.wakeLock != null) {
                        activity.wakeLock.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // stopped is set only when the recorder closes cleanly; if stop throws, ticks go
                // on counting down.
                try {
                    activity.recorder.stop();
                    activity.recorder.reset();
                    activity.recorder.release();
                    activity.recorder = null;
                    stopped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dialog stays open while paused; only its single button changes label and
                // listener.
                Button continueRecordButton = (Button)recorderView.findViewById(R.id.action_recorder_button);
                continueRecordButton.setText("继续");
                continueRecordButton.setOnClickListener(new ActionSendMessageClickListener(this));
                break;
            case 4:
                if (activity.playState != 4) {
                    activity.toastMsg("错误状态");
                }

                // Resume resets neither countdown nor audioPartCount, so both carry on from where
                // the pause left them.
                activity.playState = 1;

                try {
                    // Unlike start, no bit rate, sampling rate or maximum duration is set on the
                    // resumed recorder.
                    activity.recorder = new MediaRecorder();

                    activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    // Each resume writes a new part; after parts 0 and 1 it writes part 2, and the
                    // stop path passes all of them to mergeAudioParts.
                    activity.recorder.setOutputFile(activity.audioPartPrefix
                            + activity.audioPartCount
                            + ".m4a");

                    activity.audioPartCount++;

                    activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    activity.recorder.prepare();
                    activity.recorder.start();

                    // Cleared only after a successful start, so a failed resume leaves ticks
                    // paused.
                    stopped = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (activity.wakeLock == null) {
                        // 获取当前的电源服务，并且获取唤醒锁
                        PowerManager powerService = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
                        activity.wakeLock = powerService.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wa.u8.crm");
                    }

                    activity.wakeLock.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The same button is rebound to FinishRecordingClickListener to end the session.
                Button stopRecordButton = (Button)recorderView.findViewById(R.id.action_recorder_button);
                stopRecordButton.setText("说完了");
                stopRecordButton.setOnClickListener(new FinishRecordingClickListener(this));
                break;
            default:
                break;
        }

        // The base Handler implementation still runs for every message code.
        super.handleMessage(msg);
    }
}
