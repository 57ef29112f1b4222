/*
 * Handles a tap on the search cancel button by hiding the cancel button and history list,
 * restoring the search box style and showing the result list again, without reloading.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ReferenceMultiSelectActivity activity;

	CancelClickListener(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.historyListView.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		activity.setListVisible(true);
	}
}
