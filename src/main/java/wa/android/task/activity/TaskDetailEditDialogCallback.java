/*
 * Reads the give-up opinion dialog. On the positive button, the EditText text with surrounding
 * whitespace trimmed goes to submitDiscard; a blank entry arrives as an empty string.
 */
package wa.android.task.activity;

import android.widget.EditText;

import wa.android.common.ui.DialogUtil;

class TaskDetailEditDialogCallback implements DialogUtil.DialogCallback {
    final TaskDetailActivity activity;
    final EditText input;

    TaskDetailEditDialogCallback(TaskDetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        if (type == DialogUtil.ButtonType.POSITIVE) {
            String opinion = input.getText().toString().trim();
            activity.submitDiscard(opinion);
        }
    }
}
