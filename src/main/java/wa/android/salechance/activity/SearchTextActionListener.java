/*
 * Reacts to the three action ids of the search field. Id 1 opens the history list if it is hidden
 * and marks searching. Id 2 runs a search from the field text, and id 3 does the same only while
 * searching is set, then clears it. A search records a new keyword, rebuilds the history list with
 * the "all" entry last, returns to the list panel and requests the first page.
 */
package wa.android.salechance.activity;

import android.view.View;

import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class SearchTextActionListener implements WAEditText.OnActionListener {
	
	final SaleChanceMainActivity activity;
	
	SearchTextActionListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAction(int actionId) {
		switch (actionId) {
		case 1:
			if (activity.searchListView.getVisibility() == View.GONE) {
				activity.searching = true;
				activity.showSearchResults();
				activity.searchCancelButton.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			activity.searchCondition = activity.searchEditText.getText().toString();
			// An empty field runs no search, though searchCondition has already been set to empty.
			if (!"".equals(activity.searchCondition)) {
				// Repeating the last keyword skips the history rebuild, so it is not stored twice
				// in a row.
				if (!activity.searchCondition.equals(activity.historyStore.getLastKeyword())) {
					activity.historyStore.addKeyword(activity.searchCondition);
	        		activity.searchHistory.clear();
	    			activity.searchHistory.addAll(activity.historyStore.getKeywords());
	    			// The "all" entry goes after the keywords; SearchHistoryItemClickListener
	    			// treats the last position as an empty search.
	    			activity.searchHistory.add(activity.getResources().getString(R.string.all));
	    			activity.searchAdapter.notifyDataSetChanged();
				}
        		activity.searchEditText.resetStyle();
        		activity.showListPanel();
        		activity.searchCancelButton.setVisibility(View.GONE);
        		activity.startLine = 1;   /*点击搜索时需恢复到第一页*/
        		activity.progressDialog.show();
        		activity.requestSaleChances(activity.searchCondition, activity.startLine, activity.pageSize, activity.new ResultCallback("searchSaleChanceListAction"));
			}
			break;
		case 3:
			activity.searchCondition = activity.searchEditText.getText().toString();
			// Without searching set, id 3 only updates searchCondition and runs no search.
			if (activity.searching) {
				activity.searchCondition = activity.searchEditText.getText().toString();
				if (!"".equals(activity.searchCondition)) {
					activity.searching = false;
					activity.showListPanel();
					activity.searchCancelButton.setVisibility(View.GONE);
					
					if (!activity.searchCondition.equals(activity.historyStore.getLastKeyword())) {
						activity.historyStore.addKeyword(activity.searchCondition);
		        		activity.searchHistory.clear();
		    			activity.searchHistory.addAll(activity.historyStore.getKeywords());
		    			activity.searchHistory.add(activity.getResources().getString(R.string.all));
		    			activity.searchAdapter.notifyDataSetChanged();
					}
					activity.searchEditText.resetStyle();
					activity.startLine = 1;
					activity.progressDialog.show();
					activity.requestSaleChances(activity.searchCondition, activity.startLine, activity.pageSize, activity.new ResultCallback("searchSaleChanceListAction"));
				}
			}
			break;
		}
		
	}

}
