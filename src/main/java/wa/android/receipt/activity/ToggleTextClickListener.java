/*
 * Toggles the receipt list's edit mode on each click. The new state goes to the list adapter when
 * one exists, and the edit button's label switches between onText and offText.
 */
package wa.android.receipt.activity;

import android.view.View;

class ToggleTextClickListener implements android.view.View.OnClickListener {
	
	final ReceiptListActivity activity;
	final String onText;
	final String offText;

	ToggleTextClickListener(ReceiptListActivity activity,
			String onText, String offText) {
		this.activity = activity;
		this.onText = onText;
		this.offText = offText;
	}

	@Override
	public void onClick(View v) {
		this.activity.editMode = !this.activity.editMode;
		if (this.activity.listAdapter != null) {
			this.activity.listAdapter.setEditable(this.activity.editMode);
			this.activity.listAdapter.notifyDataSetChanged();
		}

		if (this.activity.editMode) {
			this.activity.editButton
					.setText(onText);
		} else {
			this.activity.editButton
					.setText(offText);
			// Checked states are reset only when edit mode turns off; turning it on keeps them.
			if (this.activity.listAdapter != null) {
				this.activity.listAdapter.resetCheckedStates();
			}
		}
	}

}
