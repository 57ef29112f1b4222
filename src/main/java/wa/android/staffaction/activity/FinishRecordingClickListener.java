package wa.android.staffaction.activity;

import android.view.View;

class FinishRecordingClickListener implements View.OnClickListener{
	final RecordingHandler owner;
	FinishRecordingClickListener(RecordingHandler handler){
		owner=handler;
	}
	@Override
	public void onClick(View v) {
		// 1 = recording, 0 = stopped
		if(owner.activity.playState!=1){
			// A wrong state only shows a toast; the stop sequence below still runs.
			owner.activity.toastMsg("状态错误");
		}
		// State is cleared first, so it reads stopped even if a step below throws.
		owner.activity.playState=0;
		// Order matters: the recorder is stopped and released before the parts are merged, and
		// they are merged before upload. Any exception after stopping skips every later step,
		// including the upload.
		try{
			owner.timer.cancel();
			try{
				owner.activity.recorder.stop();
			}catch(RuntimeException stopException){
				stopException.printStackTrace();
			}
			owner.activity.recorder.reset();
			owner.activity.recorder.release();
			// Nulled so later code sees no live recorder.
			owner.activity.recorder=null;
			owner.dialog.dismiss();
			owner.activity.mergeAudioParts();
			owner.activity.uploadAudio();
		}catch(Exception e){
			e.printStackTrace();
			
		}
		
	}
	
	
}
