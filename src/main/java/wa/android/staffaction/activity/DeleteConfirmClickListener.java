/*
 * Click handler that asks the user to confirm deleting the recorded audio. The positive button
 * goes to DeleteConfirmYesListener, which calls the activity's deleteAudio, and the negative
 * button goes to DeleteCancelListener, which does nothing.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class DeleteConfirmClickListener implements View.OnClickListener {
	final ActionEditActivity activity;

	DeleteConfirmClickListener(ActionEditActivity actionEditActivity) {
		activity = actionEditActivity;
	}

	@Override
	public void onClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		// All dialog texts come from string resources, so the wording changes with the app's
		// locale resources.
		dialog.setMessage(activity.getResources().getString(R.string.action_audiodelconfirm));
		dialog.setPositiveButton(activity.getResources().getString(R.string.submit), new DeleteConfirmYesListener(this));
		dialog.setNegativeButton(activity.getResources().getString(R.string.cancel), new DeleteCancelListener(this));
		dialog.show();
	}
}
