/*
 * Handles the buttons on the approval-success dialog. The positive button starts TaskMainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing TaskMainActivity in the
 * task, and finishes the detail activity. Other buttons and onConfirmed do nothing.
 */
package wa.android.task.activity;

import android.content.Intent;

import wa.android.common.ui.DialogUtil;

class TaskDetailCompleteDialogCallback implements DialogUtil.DialogCallback {
    final TaskDetailCompleteResponseCallback callback;

    TaskDetailCompleteDialogCallback(TaskDetailCompleteResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        if (type == DialogUtil.ButtonType.POSITIVE) {
            Intent intent = new Intent(callback.activity, TaskMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            callback.activity.startActivity(intent);
            callback.activity.finish();
        }
    }
}
