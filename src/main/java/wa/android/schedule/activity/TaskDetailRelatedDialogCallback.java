/*
 * Reacts to the success dialog that TaskDetailComponentCallback shows. A positive press opens
 * RelatedTaskActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes TaskDetailActivity.
 */
package wa.android.schedule.activity;

import android.content.Intent;

import wa.android.common.ui.DialogUtil;
import wa.android.schedule.RelatedTaskActivity;

class TaskDetailRelatedDialogCallback implements DialogUtil.DialogCallback {
    final TaskDetailComponentCallback callback;

    TaskDetailRelatedDialogCallback(TaskDetailComponentCallback taskDetailComponentCallback) {
        this.callback = taskDetailComponentCallback;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        // Other buttons leave the detail screen open, unlike TaskDetailDialogClickListener, which
        // finishes the screen on every press.
        if (type == DialogUtil.ButtonType.POSITIVE) {
            Intent intent = new Intent(this.callback.activity, RelatedTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.callback.activity.startActivity(intent);
            this.callback.activity.finish();
        }
    }
}
