package wa.android.shipments.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.shipments.cache.DispatchCache;

/**
 * Pull-to-refresh clears the shared cache and restarts at page start "1". Load-more advances the
 * start by 25.
 */
class ShipmentsListLoadMoreListener implements WAEXLoadListView.OnRefreshListener {

	final ShipmentsListActivity activity;

	ShipmentsListLoadMoreListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.adapter.notifyDataSetChanged();
		DispatchCache.getInstance().getGroupedItems().clear();
		DispatchCache.getInstance().getGroupNames().clear();
		activity.adapter.notifyDataSetChanged();
		activity.refreshing = true;
		activity.pageStart = "1";
		activity.loadData();
	}

	@Override
	public void onLoadMore() {
		activity.loadingMore = true;
		// The next page is requested only when the last page was full at 25 rows; for example,
		// start "1" becomes "26".
		if (activity.groupAdapter.getLastPageCount() == 25) {
			Integer st = Integer.valueOf(activity.pageStart);
			st = st + 25;
			activity.pageStart = st.toString();
			activity.loadData();

		}
	}

}
