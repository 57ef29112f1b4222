package wa.android.customer.customerRefer;

import wa.android.common.view.WAEXLoadListView;

class CustomerReferLoadListener implements WAEXLoadListView.OnRefreshListener {
	final CustomerMainReferSelActivity activity;

	CustomerReferLoadListener(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefresh = true;
		// A refresh restarts paging at line 1 and re-enables loading more rows.
		activity.startline = 1;
		((WAEXLoadListView) activity.customerListView).setCanLoad(true);
		activity.getCustomerList();
	}

	@Override
	public void onLoadMore() {
		// Each call moves forward one page. For example, with SearchCount 20 the start lines go 1,
		// 21, 41.
		activity.startline += activity.SearchCount;
		activity.getCustomerList();
	}

}
