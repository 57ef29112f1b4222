/*
 * Dialog callback for the agree confirmation. On the positive button it sets the activity's
 * actionKey to the agree method and then submits the trimmed note text. The negative button only
 * calls the empty onConfirmed.
 */
package wa.android.schedule.activity;

import android.widget.EditText;

import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class ConfirmDialogListener implements DialogCallback{
	final TaskDetailActivity.ActionButtonListener owner;
	final EditText input;
	
	ConfirmDialogListener(TaskDetailActivity.ActionButtonListener owner, EditText input){
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onConfirmed() {
		
	}

	@Override
	public void onButtonClicked(ButtonType type) {
		if(type == ButtonType.POSITIVE){
			// actionKey is assigned first so that it is already in place when submitActionNote
			// runs.
			owner.activity.actionKey = ServiceMethods.doAgreeMethod;
			owner.activity.submitActionNote(input.getText().toString().trim());
		}
		else if(type == ButtonType.NEGATIVE){
			onConfirmed();
		}
	}

}
