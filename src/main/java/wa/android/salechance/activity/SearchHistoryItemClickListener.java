/*
 * Runs a search from a tapped history entry, restoring the list panel and requesting the first
 * page with a progress dialog.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SaleChanceMainActivity activity;
	
	SearchHistoryItemClickListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.searchCondition = activity.searchHistory.get(position);
		// The last entry is the "all" item appended after the stored keywords, so it maps to an
		// empty condition.
		if (activity.searchHistory.size() - 1 == position) {
			activity.searchCondition = "";
		}
		activity.searchEditText.resetStyle();
		activity.searchEditText.setText(activity.searchCondition);
		activity.showListPanel();
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.startLine = 1;
		activity.progressDialog.show();
		activity.requestSaleChances(activity.searchCondition, activity.startLine,
				activity.pageSize, activity.new ResultCallback("searchSaleChanceListAction"));
	}
};
