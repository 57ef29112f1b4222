/*
 * Created by showViewDialog on the calling thread; each message it handles calls d() on the
 * dialog.
 */
package wa.android.common.ui;

import android.os.Handler;
import android.os.Message;

final class ViewDialogTimeoutHandler extends Handler {
    final a.a.a.a.a.f.a_2 dialog;

    ViewDialogTimeoutHandler(a.a.a.a.a.f.a_2 dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.d();
    }
}
