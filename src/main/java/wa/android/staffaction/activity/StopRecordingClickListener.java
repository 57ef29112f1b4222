package wa.android.staffaction.activity;

import android.view.View;

/**
 * Stop button handler while recording. It ends the session, closes the dialog and hands the parts
 * to mergeAudioParts and uploadAudio. State becomes idle even when it was not recording; the
 * mismatch only shows a toast.
 */
class StopRecordingClickListener implements View.OnClickListener {
    final RecordingHandler owner;

    StopRecordingClickListener(RecordingHandler outer) {
        owner = outer;
    }

    @Override
    public void onClick(View view) {
        if (owner.activity.playState != 1) {
            owner.activity.toastMsg("状态错误");
        }

        owner.activity.playState = 0;

        try {
            if (owner.activity.wakeLock != null) {
                owner.activity.wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All steps share one try. If recorder.stop fails, the timer is already cancelled but the
        // dialog stays open and nothing is uploaded.
        try {
            owner.timer.cancel();
            owner.activity.recorder.stop();
            owner.activity.recorder.reset();
            owner.activity.recorder.release();
            owner.activity.recorder = null;
            owner.dialog.dismiss();
            owner.activity.mergeAudioParts();
            owner.activity.uploadAudio();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
