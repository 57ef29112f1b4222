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
		// The shared flag is flipped first, so the adapter and the label both read the new state.
		this.activity.isOnTextShown = !this.activity.isOnTextShown;
		if (this.activity.adapter != null) {
			this.activity.adapter.setShowOn(this.activity.isOnTextShown);
			this.activity.adapter.notifyDataSetChanged();
		}

		if (this.activity.isOnTextShown) {
			this.activity.toggleText
					.setText(onText);
		} else {
			this.activity.toggleText
					.setText(offText);
			// Switching off also resets the adapter after the label changes.
			this.activity.adapter.reset();
		}
	}

}
