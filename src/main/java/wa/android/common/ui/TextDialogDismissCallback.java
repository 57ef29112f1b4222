/*
 * Implements a(int) by calling the callback's onConfirmed, ignoring the id and skipping a null
 * callback.
 */
package wa.android.common.ui;

final class TextDialogDismissCallback implements a.a.a.a.a.c {

    final DialogUtil.DialogCallback callback;

    TextDialogDismissCallback(DialogUtil.DialogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void a(int id) {
        if (callback != null) {
            callback.onConfirmed();
        }
    }
}
