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

        // All steps share one try. A failing recorder.stop is caught on its own, so the recorder is
        // still released, the dialog closed and the parts uploaded.
        try {
            owner.timer.cancel();
            try {
                owner.activity.recorder.stop();
            } catch (RuntimeException stopException) {
                stopException.printStackTrace();
            }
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
