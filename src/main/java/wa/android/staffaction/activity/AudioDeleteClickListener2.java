package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

/**
 * Asks for confirmation before deleting the audio attachment.
 */
class AudioDeleteClickListener2 implements View.OnClickListener
{
	final CreateActionNewActivity activity;
	
	AudioDeleteClickListener2(CreateActionNewActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setMessage(activity.getResources().getString(R.string.action_audiodelconfirm));
		// Dialog buttons dismiss the dialog by themselves, so cancel needs no code.
		localBuilder.setPositiveButton(activity.getResources().getString(R.string.submit), new AudioDeleteConfirmListener2(this));
		localBuilder.setNegativeButton(activity.getResources().getString(R.string.cancel), new AudioDeleteCancelListener2(this));
		localBuilder.show();
	}
}
