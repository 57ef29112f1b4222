/*
 * For dialogs built by showViewDialog, maps a, c and b onto onButtonClicked with POSITIVE, NEUTRAL
 * and NEGATIVE. The id is dropped, and a null callback turns each click into a no-op.
 */
package wa.android.common.ui;

final class ViewDialogButtonCallback implements a.a.a.a.a.d {

    final DialogUtil.DialogCallback callback;

    ViewDialogButtonCallback(DialogUtil.DialogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void a(int id) {
        if (callback != null) {
            callback.onButtonClicked(DialogUtil.ButtonType.POSITIVE);
        }
    }

    @Override
    public void c(int id) {
        if (callback != null) {
            callback.onButtonClicked(DialogUtil.ButtonType.NEUTRAL);
        }
    }

    @Override
    public void b(int id) {
        if (callback != null) {
            callback.onButtonClicked(DialogUtil.ButtonType.NEGATIVE);
        }
    }
}
