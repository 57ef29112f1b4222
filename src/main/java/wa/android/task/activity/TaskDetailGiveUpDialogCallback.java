/*
 * Closes task detail after a successful give-up. The success dialog's positive button sets
 * RESULT_OK with an empty Intent and finishes, so a caller that started it for a result receives
 * that code. Other buttons do nothing.
 */
package wa.android.task.activity;

import android.app.Activity;
import android.content.Intent;

import wa.android.common.ui.DialogUtil;

class TaskDetailGiveUpDialogCallback implements DialogUtil.DialogCallback {
    final TaskDetailGiveUpResponseCallback callback;

    TaskDetailGiveUpDialogCallback(TaskDetailGiveUpResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        if (type == DialogUtil.ButtonType.POSITIVE) {
            Intent result = new Intent();
            callback.activity.setResult(Activity.RESULT_OK, result);
            callback.activity.finish();
        }
    }
}
