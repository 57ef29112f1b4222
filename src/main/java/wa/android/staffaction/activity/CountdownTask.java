/*
 * On each timer run it sends a new message with what set to 2 to the given handler, so the
 * handling happens on the handler's thread, not the timer thread.
 */
package wa.android.staffaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CreatActionActivity activity;
    final Handler handler;

    CountdownTask(CreatActionActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }
}
