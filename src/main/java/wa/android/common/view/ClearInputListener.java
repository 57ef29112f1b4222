package wa.android.common.view;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
	final EditableRowView owner;
	ClearInputListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		// Only inputField is emptied; textField is cleared by ClearTextListener.
		owner.inputField.setText("");
	}
}
