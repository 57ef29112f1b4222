/*
 * Ends a resumed recording. It sets the audio job status to 0, releases the wake lock, stops the
 * countdown and recorder, and closes the dialog. It then calls the activity's mergeAudioParts and
 * uploadAudio.
 */
package wa.android.staffaction.activity;

import android.view.View;

class RecordFinishClickListener implements View.OnClickListener
{
	final RecordHandler handler;
	
	RecordFinishClickListener(RecordHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v)
	{
		// Only status 1 is expected here; any other status shows a toast, but the finish still
		// goes ahead.
		if (handler.activity.audioJobStatus != 1)
			handler.activity.toastMsg("状态错误");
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
			handler.countdownTimer.cancel();
			try
			{
				// MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
				// catching it here lets reset and release still run.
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
