/*
 * Ends a recording at once: it releases the wake lock and recorder, then merges and uploads the
 * parts. A wrong audioJobStatus only toasts, and the status becomes 0 either way.
 */
package wa.android.staffaction.activity;

import android.view.View;

class StopRecordClickListener implements View.OnClickListener {
	final RecorderHandler owner;
	
	StopRecordClickListener(RecorderHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.activity.audioJobStatus != 1) {
			owner.activity.toastMsg("状态错误");
		}
		owner.activity.audioJobStatus = 0;
		try {
			if (owner.activity.wakeLock != null) {
				owner.activity.wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			owner.activity.recordTimer.cancel();
			// MediaRecorder.stop throws a RuntimeException when no audio was captured. Catching it
			// here lets reset, release, merge and upload still run.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
