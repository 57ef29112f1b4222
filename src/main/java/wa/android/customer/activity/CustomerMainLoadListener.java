/*
 * Connects the list's pull-to-refresh and load-more gestures to activity.loadList(); a refresh
 * first sets refreshing and re-enables loading, so its reply replaces the list instead of being
 * appended.
 */
package wa.android.customer.activity;

import wa.android.common.view.WAEXLoadListView;

class CustomerMainLoadListener implements WAEXLoadListView.OnRefreshListener {

	final CustomerMainActivity activity;
	
	CustomerMainLoadListener(CustomerMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		this.activity.refreshing = true;
		((WAEXLoadListView) activity.expandableList).setCanLoad(true);//重置加载
		activity.loadList();
	}

	@Override
	public void onLoadMore() {
		activity.loadList();
	}

}
