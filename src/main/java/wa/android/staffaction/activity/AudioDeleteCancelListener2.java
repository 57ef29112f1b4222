package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * Intentionally empty. The dialog closes itself on the button press.
 */
class AudioDeleteCancelListener2 implements DialogInterface.OnClickListener
{
	final AudioDeleteClickListener2 listener;
	
	AudioDeleteCancelListener2(AudioDeleteClickListener2 listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) { }
}
