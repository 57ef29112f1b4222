/*
 * Dialog callback that acts only on the positive button: it trims the text typed into its EditText
 * and passes it to the owning TaskDetailActivity's submitReassign. Other buttons and onConfirmed
 * do nothing.
 */
package wa.android.schedule.activity;

import android.widget.EditText;

import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class CommentDialogListener implements DialogCallback{
	final TaskDetailActivity owner;
	final EditText input;
	
	CommentDialogListener(TaskDetailActivity owner, EditText input){
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onConfirmed() {
		
	}

	@Override
	public void onButtonClicked(ButtonType type) {
		if(type == ButtonType.POSITIVE){
			if(type == ButtonType.POSITIVE){
				String comment = input.getText().toString().trim();
				owner.submitReassign(comment);
			}
		}
	}
	
}
