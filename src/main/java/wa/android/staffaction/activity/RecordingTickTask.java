/*
 * Timer task that posts a tick message with what set to 1 through the owner's handler on every
 * firing, so the countdown work runs on the handler's thread.
 */
package wa.android.staffaction.activity;

import android.os.Message;

import java.util.TimerTask;

class RecordingTickTask extends TimerTask {
    final RecordingHandler owner;

    RecordingTickTask(RecordingHandler outer) {
        super();
        owner = outer;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        owner.handler.sendMessage(message);
    }
}
