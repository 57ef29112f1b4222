package wa.android.returns.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.returns.data.ReturnsCache;

/**
 * Handles pull-to-refresh and load-more for the returns list.
 */
class ListLoadMoreListener implements WAEXLoadListView.OnRefreshListener {
	final ReturnsListActivity activity;
	ListLoadMoreListener(ReturnsListActivity activity) {this.activity=activity;}

	@Override
	public void onRefresh() {
		// 下拉刷新
		activity.listAdapter.notifyDataSetChanged();
		// The cache is cleared and the adapter notified before reloading from page start "1".
		ReturnsCache.getInstance().getDispatchLists().clear();
		ReturnsCache.getInstance().getGroupNames().clear();
		activity.listAdapter.notifyDataSetChanged();
		activity.refreshing = true;
		activity.pageStart = "1";
		activity.loadData();
	}

	@Override
	public void onLoadMore() {
		// 更多
		activity.loadingMore = true;
		// A full page has 25 rows, and only a full page requests more. Example: pageStart "1"
		// becomes "26".
		if (activity.groupAdapter.getLastLoadCount() == 25) {
			Integer temp = Integer.valueOf(activity.pageStart);
			Integer p = temp + 25;
			activity.pageStart = p.toString();
			activity.loadData();
		}
	}
}
