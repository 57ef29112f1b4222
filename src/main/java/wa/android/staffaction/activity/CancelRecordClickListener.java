/*
 * Cancelling a recording stops the recorder and closes the recorder dialog without sending
 * anything.
 */
package wa.android.staffaction.activity;

import android.view.View;

class CancelRecordClickListener implements View.OnClickListener {
	
	final AttchmentListNewActivity activity;
	
	CancelRecordClickListener(AttchmentListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recorder.stopRecording();
		activity.recorderDialog.dismiss();	
	}

}
