/*
 * Receives the button press of the text-input dialog opened from TaskDetailActivity's bottom
 * buttons. The positive button submits the default action with the entered text. The negative
 * button only calls the empty onConfirmed, so nothing is submitted.
 */
package wa.android.task.activity;

import android.widget.EditText;

import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;
import wa.android.common.server.ServiceMethods;

class TaskActionDialogCallback implements DialogCallback{
    final EditText input;
    final TaskDetailActivity.BottomButtonListener owner;
    
    TaskActionDialogCallback(TaskDetailActivity.BottomButtonListener owner,EditText input){
        this.owner = owner;
        this.input = input;
    }

    /**
     * Left empty, so cancelling the dialog sends nothing to the server.
     */
    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(ButtonType buttonType) {
        if(buttonType==ButtonType.POSITIVE){
            // The action code is reset to the agree method before submitDefaultAction reads the trimmed
            // input.
            owner.activity.defaultActionCode = ServiceMethods.doAgreeMethod;//默认为同意
            owner.activity.submitDefaultAction(input.getText().toString().trim());
        } else if(buttonType==ButtonType.NEGATIVE) {
            onConfirmed();
        }
    }

}
