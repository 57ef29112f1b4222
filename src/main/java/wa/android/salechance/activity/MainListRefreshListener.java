/*
 * Pull-to-refresh and load-more handler for the main list; both request one page of sale chances
 * with the current search condition.
 */
package wa.android.salechance.activity;

import wa.android.common.view.WAEXLoadListView;

class MainListRefreshListener implements WAEXLoadListView.OnRefreshListener{
	final SaleChanceMainActivity activity;
	
	MainListRefreshListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// Refresh starts again from the first page.
		activity.startLine = 1;   
		activity.requestSaleChances(activity.searchCondition, activity.startLine,
				activity.pageSize, activity.new ResultCallback("upRefreshSaleChanceListAction"));
	}

	@Override
	public void onLoadMore() {
		activity.requestSaleChances(activity.searchCondition, activity.startLine + activity.pageSize,
				activity.pageSize, activity.new ResultCallback("downLoadSaleChanceListAction"));
	}
}
