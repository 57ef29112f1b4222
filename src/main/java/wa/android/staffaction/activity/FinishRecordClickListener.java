package wa.android.staffaction.activity;

import android.view.View;

/**
 * Finishes a resumed recording: teardown, merge and upload.
 */
class FinishRecordClickListener implements View.OnClickListener {
	final RecorderHandler owner;
	
	FinishRecordClickListener(RecorderHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		try {
			owner.activity.recordTimer.cancel();
			owner.activity.recorder.stop();
			owner.activity.recorder.reset();
			owner.activity.recorder.release();
			owner.activity.recorder = null;
			owner.dialog.dismiss();
			owner.activity.mergeAudioParts();
			owner.activity.uploadAudio();
			// Unlike the stop listener, the status is checked only after every step
			// above succeeds. If any step throws, the finally block still resets audioJobStatus.
			if (owner.activity.audioJobStatus != 1) {
				owner.activity.toastMsg("状态错误");
			}
			owner.activity.audioJobStatus = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (owner.activity.recorder != null) {
				owner.activity.recorder.release();
				owner.activity.recorder = null;
			}
			owner.activity.audioJobStatus = 0;
		}
	}
}
