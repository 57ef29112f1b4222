/*
 * Shows a confirmation dialog, with texts taken from resources, when an image's delete control is
 * tapped.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class PhotoDeleteClickListener implements View.OnClickListener {
	final ActionEditActivity activity;

	PhotoDeleteClickListener(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder choicebuilder = new AlertDialog.Builder(
				activity);
		choicebuilder.setMessage(this.activity
				.getResources().getString(R.string.action_photodelconfirm));
		// The tapped view travels to ConfirmPhotoDeleteListener, whose Integer tag selects the
		// image to delete; the cancel button keeps it.
		choicebuilder.setPositiveButton(
				this.activity.getResources()
						.getString(R.string.submit),
				new ConfirmPhotoDeleteListener(this, v));
		choicebuilder.setNegativeButton(this.activity
				.getResources().getString(R.string.cancel),
				new CancelPhotoDeleteListener(this));
		choicebuilder.show();
	}
}
