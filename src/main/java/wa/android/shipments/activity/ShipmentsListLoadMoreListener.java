/*
 * Pull-to-refresh and load-more callbacks for the dispatch list. Both drive paging through the
 * activity's startLine before calling requestCustomerDispatchList.
 */
package wa.android.shipments.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.shipments.cache.DispatchCache;

class ShipmentsListLoadMoreListener implements WAEXLoadListView.OnRefreshListener {

	final ShipmentsListActivity activity;

	ShipmentsListLoadMoreListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Refresh empties the shared DispatchCache groups and names, marks the list as refreshing
		// and restarts from startLine "1".
		activity.dispatchAdapter.notifyDataSetChanged();
		DispatchCache.getInstance().getGroupedItems().clear();
		DispatchCache.getInstance().getGroupNames().clear();
		activity.dispatchAdapter.notifyDataSetChanged();
		activity.refreshing = true;
		activity.startLine = "1";
		activity.requestCustomerDispatchList();
	}

	@Override
	public void onLoadMore() {
		activity.loadingMore = true;
		// Load more sends a request only when the cache's total count is exactly 25, moving
		// startLine forward by 25, for example "1" to "26". Otherwise loadingMore stays true and
		// no request is sent.
		if (activity.dispatchCache.getTotalCount() == 25) {
			Integer st = Integer.valueOf(activity.startLine);
			st = st + 25;
			activity.startLine = st.toString();
			activity.requestCustomerDispatchList();

		}
	}

}
