/*
 * Reacts to WAEditText action codes from the multi-select search box. Code 1, focus, swaps the
 * result list for the search history unless a load is running. Codes 2 and 3, the query button and
 * the search icon, read the text and ignore it when empty. Otherwise they save it to history, show
 * the list again, restart paging at row 1, clear the adapter for the current referType and call
 * requestPage. The two differ only in whether isLoading and isRefreshing are set before or after
 * the request. Any other code does nothing.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.R;
import wa.android.common.view.WAEditText;

class SearchActionListener implements WAEditText.OnActionListener {
	final ReferenceMultiSelectActivity activity;

	SearchActionListener(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int action) {
		switch (action) {
			// searchEditText 获得焦点
			case 1:
				// Ignored while isLoading is true, so focusing during a load leaves the list in
				// place.
				if (!activity.isLoading) {
					activity.isRefreshing = true;
					activity.searchCancelButton.setVisibility(View.VISIBLE);
					activity.historyListView.setVisibility(View.VISIBLE);
					activity.loadSearchHistory();
					LinearLayout noDataPanel = (LinearLayout) activity.findViewById(R.id.ReferenceSelect_nodataPanel);
					// The no-data panel is looked up by id and hidden while the history is shown.
					noDataPanel.setVisibility(View.GONE);
					activity.setListVisible(false);
				}
				break;
			// 查询按钮
			case 2:
				activity.searchCondition = activity.searchEditText.getText().toString();
				// An empty condition does nothing, so pressing search on a blank box keeps the
				// current results.
				if (!"".equals(activity.searchCondition)) {
					activity.saveSearchHistory(activity.searchCondition);
					activity.historyListView.setVisibility(View.GONE);
					activity.searchCancelButton.setVisibility(View.GONE);
					activity.setListVisible(true);
					activity.searchEditText.resetStyle();
					// Paging restarts at row 1 and the adapter is emptied before requestPage, so
					// new results don't get appended to the old ones.
					activity.pageIndex = 1;
					if(activity.referType==0){
						activity.itemAdapter.clearItems();
						activity.updateAdapters();
					}else if(activity.referType==1){
						activity.mapAdapter.clear();
						activity.mapAdapter.notifyDataSetChanged();
					}
					activity.requestPage();
					// Here the flags are set after requestPage. Case 3 sets them before the
					// request.
					activity.isLoading = false;
					activity.isRefreshing = true;
				}
				break;
			// 用户点击了搜索图标
			case 3:
				// 把搜索内容保存到查询条目中
				activity.searchCondition = activity.searchEditText.getText().toString();
				// Same guard as case 2: an empty condition is neither saved nor searched.
				if (!"".equals(activity.searchCondition)) {
					activity.saveSearchHistory(activity.searchCondition);
					activity.historyListView.setVisibility(View.GONE);
					activity.searchCancelButton.setVisibility(View.GONE);
					activity.setListVisible(true);
					activity.isLoading = false;
					activity.isRefreshing = true;
					activity.pageIndex = 1;
					activity.searchEditText.resetStyle();

					// 调用服务器加载数据
					if(activity.referType==0){
						activity.itemAdapter.clearItems();
						activity.updateAdapters();
					}else if(activity.referType==1){
						activity.mapAdapter.clear();
						activity.mapAdapter.notifyDataSetChanged();
					}

					activity.requestPage();
				}
				break;
			default:
				break;
		}
	}
}
