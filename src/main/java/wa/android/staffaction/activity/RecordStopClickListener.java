package wa.android.staffaction.activity;

import android.view.View;

/**
 * Stop button of the recording dialog before any pause. It tears down exactly like the timeout
 * path in RecordHandler.
 */
class RecordStopClickListener implements View.OnClickListener
{
	final RecordHandler handler;
	
	RecordStopClickListener(RecordHandler handler) {
		this.handler = handler;
	}

	public void onClick(View arg0)
	{
		if (handler.activity.audioJobStatus != 1)
			handler.activity.toastMsg("状态错误");
		// Forced to idle even when the prior status was wrong.
		handler.activity.audioJobStatus = 0;
		try
		{
			if (handler.activity.wakeLock != null)
				handler.activity.wakeLock.release();
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		try
		{
			// Cancel first so no tick runs after the recorder is released. Merging must come
			// before upload, and an exception after stopping skips every later step.
			handler.countdownTimer.cancel();
			try
			{
				handler.activity.mediaRecorder.stop();
			}
			catch (RuntimeException stopException)
			{
				stopException.printStackTrace();
			}
			handler.activity.mediaRecorder.reset();
			handler.activity.mediaRecorder.release();
			handler.activity.mediaRecorder = null;
			handler.recordDialog.dismiss();
			handler.activity.mergeAudioParts();
			handler.activity.uploadAudio();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
