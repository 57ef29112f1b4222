package wa.android.common.view;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
	final EditableRowView owner;
	ClearInputListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		// Only inputEditText is emptied; valueEditText is cleared by ClearTextListener.
		owner.inputEditText.setText("");
	}
}
