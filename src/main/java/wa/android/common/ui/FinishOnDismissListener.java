/*
 * DialogCallback used by showMessageThenFinish. It finishes the given activity when a dialog
 * button is clicked if finishOnDismiss is true, and its onConfirmed does nothing.
 */
package wa.android.common.ui;

import android.support.v4.app.FragmentActivity;

final class FinishOnDismissListener implements DialogUtil.DialogCallback {
    final boolean finishOnDismiss;
    final FragmentActivity activity;

    FinishOnDismissListener(boolean finishOnDismiss, FragmentActivity activity)
    {
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        // do nothing
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType buttonType) {
        if (finishOnDismiss) {
            activity.finish();
        }
    }
}
