/*
 * Shows a confirmation dialog before an audio clip is deleted in CreateActionNewActivity. The
 * submit button uses NewAudioDeleteConfirmListener and the cancel button uses
 * NewAudioDeleteCancelListener.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class NewAudioDeleteClickListener implements View.OnClickListener
{
	final CreateActionNewActivity activity;
	
	NewAudioDeleteClickListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setMessage(activity.getResources().getString(R.string.action_audiodelconfirm));
		// Unlike the photo dialogs, no view is passed to the confirm listener, so no clip index is
		// chosen here.
		localBuilder.setPositiveButton(activity.getResources().getString(R.string.submit), new NewAudioDeleteConfirmListener(this));
		localBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new NewAudioDeleteCancelListener(this));
		localBuilder.show();
	}
}
