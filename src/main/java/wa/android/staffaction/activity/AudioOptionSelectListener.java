/*
 * Handles a choice in the audio options list. Only index 0, the first item, posts a message with
 * what = 2 to the activity's handler; index 1, the cancel item, does nothing.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.os.Message;

class AudioOptionSelectListener implements DialogInterface.OnClickListener {

    AudioOptionSelectListener(AudioOptionsClickListener p0) {
        this.owner = p0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            Message msg = new Message();
            msg.what = 2;
            owner.activity.handler.sendMessage(msg);
            break;
        }
    }

    final AudioOptionsClickListener owner;
}
