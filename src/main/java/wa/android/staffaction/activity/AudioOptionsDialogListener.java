/*
 * Reacts to the audio options list. Choosing the first item (index 0) posts a message with what =
 * 2 to the activity's handler; every other item does nothing.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.os.Message;

class AudioOptionsDialogListener implements DialogInterface.OnClickListener
{
	final NewAudioOptionsClickListener listener;

	AudioOptionsDialogListener(NewAudioOptionsClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		case 0:
			Message msg = new Message();
			msg.what = 2;
			listener.activity.handler.sendMessage(msg);
			break;
		}
	}
}
