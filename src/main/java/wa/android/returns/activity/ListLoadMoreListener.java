/*
 * Handles pull-to-refresh and load-more for the returns list by resetting or advancing the
 * activity's startLine and then calling loadCustomerList.
 */
package wa.android.returns.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.returns.data.ReturnsCache;

class ListLoadMoreListener implements WAEXLoadListView.OnRefreshListener {
	final ReturnsListActivity activity;
	ListLoadMoreListener(ReturnsListActivity activity) {this.activity=activity;}

	@Override
	public void onRefresh() {
		// 下拉刷新
		activity.returnsAdapter.notifyDataSetChanged();
		ReturnsCache.getInstance().getDispatchLists().clear();
		ReturnsCache.getInstance().getGroupNames().clear();
		activity.returnsAdapter.notifyDataSetChanged();
		// headerPending is set before the reload starts.
		activity.headerPending = true;
		activity.startLine = "1";
		activity.loadCustomerList();
	}

	@Override
	public void onLoadMore() {
		// 更多
		activity.footerPending = true;
		// A full page has 25 rows, and only a full page requests more. Example: startLine "1"
		// becomes "26".
		if (activity.returnsData.getDispatchCount() == 25) {
			Integer temp = Integer.valueOf(activity.startLine);
			Integer p = temp + 25;
			activity.startLine = p.toString();
			activity.loadCustomerList();
		}
	}
}
