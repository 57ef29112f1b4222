package wa.android.common.view;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final EditableRowView owner;
	ClearTextListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		// Only textField is emptied; no other state of owner is touched.
		owner.textField.setText("");
	}
}
