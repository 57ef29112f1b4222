/*
 * Asks for confirmation before a photo is deleted in CreatActionActivity. A click builds a dialog
 * whose positive button runs PhotoDeleteConfirmListener with the clicked view and whose negative
 * button uses PhotoDeleteCancelListener.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class CreatActionPhotoDeleteClickListener implements View.OnClickListener
{
	final CreatActionActivity activity;
	
	CreatActionPhotoDeleteClickListener(CreatActionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setMessage(activity.getResources().getString(R.string.action_photodelconfirm));
		// The clicked view is passed on because its tag carries the photo index to delete.
		localBuilder.setPositiveButton(activity.getResources().getString(R.string.submit), new PhotoDeleteConfirmListener(this, paramView));
		localBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new PhotoDeleteCancelListener(this));
		localBuilder.show();
	}
}
