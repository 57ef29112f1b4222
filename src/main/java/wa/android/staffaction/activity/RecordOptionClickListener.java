/*
 * Handles the choice made in the dialog opened by ChoiceDialogClickListener, turning the first
 * item into a message for the activity's handler.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.os.Message;

class RecordOptionClickListener implements DialogInterface.OnClickListener {
	final ChoiceDialogClickListener parentListener;

	RecordOptionClickListener(ChoiceDialogClickListener parent) {
		parentListener = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Index 0 is the first item; the handler receives a message whose what is 2.
		case 0:
			Message message2 = new Message();
			message2.what = 2;
			parentListener.activity.handler.sendMessage(message2);
			break;
		// The second item and any other index return without doing anything.
		default:
			return;
		}
	}
}
