/*
 * Submits the text typed into a dialog's EditText when the positive button is pressed. The trimmed
 * text is stored as the activity's currentOperation and sent to submitAction together with
 * actionFlag.
 */
package wa.android.schedule.activity;

import android.widget.EditText;

import wa.android.common.ui.DialogUtil;

class TaskDetailEditDialogCallback implements DialogUtil.DialogCallback {
    final EditText editText;
    final TaskDetailActivity activity;

    TaskDetailEditDialogCallback(TaskDetailActivity s, EditText editText) {
        this.activity = s;
        this.editText = editText;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        // Any button other than POSITIVE does nothing, so dismissing the dialog submits nothing.
        if (type == DialogUtil.ButtonType.POSITIVE && type == DialogUtil.ButtonType.POSITIVE) {
            this.activity.currentOperation = this.editText.getText().toString().trim();
            this.activity.submitAction(this.activity.actionFlag, this.activity.currentOperation);
        }
    }
}
