/*
 * Confirms a photo deletion in CreateActionNewActivity by showing a dialog. Its submit button
 * triggers NewPhotoDeleteConfirmListener and its cancel button triggers
 * NewPhotoDeleteCancelListener.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class NewPhotoDeleteClickListener implements View.OnClickListener{
	final CreateActionNewActivity activity;
	
	NewPhotoDeleteClickListener(CreateActionNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setMessage(activity.getResources().getString(R.string.action_photodelconfirm));
		// The tapped view is passed along so the confirm step can read the photo index from its
		// tag.
		localBuilder.setPositiveButton(activity.getResources().getString(R.string.submit), new NewPhotoDeleteConfirmListener(this, v));
		localBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new NewPhotoDeleteCancelListener(this));
		localBuilder.show();
	}

}
