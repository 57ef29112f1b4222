/*
 * Negative-button handler of the audio delete confirmation. Its empty body leaves the audio as it
 * is, and the dialog simply closes.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class NewAudioDeleteCancelListener implements DialogInterface.OnClickListener
{
	final NewAudioDeleteClickListener listener;
	
	NewAudioDeleteCancelListener(NewAudioDeleteClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) { }
}
