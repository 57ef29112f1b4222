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
		activity.orderAdapter.notifyDataSetChanged();
		OrderCache.getInstance().getGroupedItems().clear();
		OrderCache.getInstance().getGroupNames().clear();
		activity.orderAdapter.notifyDataSetChanged();
		activity.refreshPending = true;
		// startLine is a 1-based offset kept as a string. A refresh restarts at 1.
		activity.startLine = "1";
		activity.refreshOrders();
	}

	@Override
	public void onLoadMore() {
		// loadPending is set even when the check below requests no further page.
		activity.loadPending = true;
		// 上一页取满25条时才继续加载下一页
		if (activity.orderData.getOrderCount() == 25) {
			// For example, from "26" after a full page of 25 orders, startLine becomes "51"; a
			// last page of 24 requests nothing.
			Integer i = Integer.valueOf(activity.startLine) + 25;
			activity.startLine = i.toString();
			activity.refreshOrders();
		}
	}
	
}
