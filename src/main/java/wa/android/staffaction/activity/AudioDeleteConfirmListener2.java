package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * On confirm, calls submitAttachmentKey.
 */
class AudioDeleteConfirmListener2 implements DialogInterface.OnClickListener
{
	final AudioDeleteClickListener2 listener;
	
	AudioDeleteConfirmListener2(AudioDeleteClickListener2 listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int choice)
	{
		listener.activity.submitAttachmentKey();
	}
}
