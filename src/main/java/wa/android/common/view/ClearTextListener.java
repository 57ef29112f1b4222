package wa.android.common.view;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final EditableRowView owner;
	ClearTextListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		// Only valueEditText is emptied; no other state of owner is touched.
		owner.valueEditText.setText("");
	}
}
