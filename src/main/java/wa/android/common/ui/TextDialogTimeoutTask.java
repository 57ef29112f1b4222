/*
 * Runs on the Timer thread at timeout. If the dialog is non-null and e() returns true, it posts an
 * empty message to the handler.
 */
package wa.android.common.ui;

import android.os.Handler;

import java.util.TimerTask;

final class TextDialogTimeoutTask extends TimerTask {

    final a.a.a.a.a.f.a_2 dialog;
    final Handler handler;

    TextDialogTimeoutTask(a.a.a.a.a.f.a_2 dialog, Handler handler)
    {
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.e()) {
            handler.sendEmptyMessage(0);
        }
    }
}
