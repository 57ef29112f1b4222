/*
 * Positive button of the audio delete confirmation. It reaches the activity through the click
 * listener that built the dialog.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * On confirm, calls submitAttachmentKey.
 */
class NewAudioDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final NewAudioDeleteClickListener listener;
	
	NewAudioDeleteConfirmListener(NewAudioDeleteClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int choice)
	{
		listener.activity.submitAttachmentKey();
	}
}
