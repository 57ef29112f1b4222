/*
 * Leaves search mode when the history list is showing: it puts the last used condition back in the
 * field, switches to the list panel and hides the cancel button.
 */
package wa.android.salechance.activity;

import android.view.View;

class SearchBarToggleListener implements View.OnClickListener {
	
	final SaleChanceMainActivity activity;

	SearchBarToggleListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.searchListView.getVisibility() == View.VISIBLE) {
			activity.searchEditText.setText(activity.searchCondition);
			activity.showListPanel();
			activity.searchCancelButton.setVisibility(View.GONE);
			// The text is set again after resetStyle so the field ends up showing the condition.
			activity.searchEditText.resetStyle();
			activity.searchEditText.setText(activity.searchCondition);
		}
	}
}
