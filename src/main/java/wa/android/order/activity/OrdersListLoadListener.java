package wa.android.order.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.order.cache.OrderCache;

class OrdersListLoadListener implements WAEXLoadListView.OnRefreshListener {
	
	final OrdersListActivity activity;
	
	OrdersListLoadListener(OrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.adapter.notifyDataSetChanged();
		// The shared cache is emptied before reloading. Otherwise addGroupedItems would merge the
		// new first page into stale groups.
		OrderCache.getInstance().getGroupedItems().clear();
		OrderCache.getInstance().getGroupNames().clear();
		activity.adapter.notifyDataSetChanged();
		activity.refreshing = true;
		// pageStart is a 1-based offset kept as a string. A refresh restarts at 1.
		activity.pageStart = "1";
		activity.loadOrders();
	}

	@Override
	public void onLoadMore() {
		activity.loadingMore = true;
		// 上一页取满25条时才继续加载下一页
		if (activity.orderCache.getOrderCount() == 25) {
			// Each page advances the offset by 25, for example "1" to "26" to "51".
			Integer i = Integer.valueOf(activity.pageStart) + 25;
			activity.pageStart = i.toString();
			activity.loadOrders();
		}
	}
	
}
