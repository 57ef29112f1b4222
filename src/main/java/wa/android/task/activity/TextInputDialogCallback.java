/*
 * Submits a task action from TaskDetailActivity when the text-input dialog's positive button is
 * pressed. It stores the trimmed text in taskSource and sends it with the activity's actionFlag.
 * Other buttons do nothing.
 */
package wa.android.task.activity;

import android.widget.EditText;

import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class TextInputDialogCallback implements DialogCallback {
    final TaskDetailActivity activity;
    final EditText          input;

    TextInputDialogCallback(TaskDetailActivity taskDetailActivity, EditText input){
        activity = taskDetailActivity;
        this.input = input;
    }

    @Override
    public void onConfirmed() {

    }

    @Override
    public void onButtonClicked(ButtonType buttonType) {
        if (buttonType == ButtonType.POSITIVE) {
            if (buttonType == ButtonType.POSITIVE) {
                // The text is kept on the activity, so it remains available after the dialog
                // closes.
                activity.taskSource = input.getText().toString().trim();
                activity.submitAction(activity.actionFlag, activity.taskSource);
            }
        }
    }
}
