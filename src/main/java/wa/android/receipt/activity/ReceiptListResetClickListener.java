/*
 * Reloads the receipt list from the start on click. It clears refreshPending, sets startLine to
 * "1" and empties the shared grouped items and group names, then requests the filtered list again.
 */
package wa.android.receipt.activity;

import android.view.View;

import wa.android.receipt.list.ReceiptListCache;

class ReceiptListResetClickListener implements View.OnClickListener {
	final ReceiptListActivity activity;

	ReceiptListResetClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.refreshPending = false;
		this.activity.startLine = "1";
		ReceiptListCache.getInstance().getGroupedItems().clear();
		ReceiptListCache.getInstance().getGroupNames().clear();

		this.activity.requestFilteredList();
	}
}
