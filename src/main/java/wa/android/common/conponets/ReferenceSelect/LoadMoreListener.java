/*
 * Pull-to-refresh and load-more handler for a ReferenceSelectActivity's WALoadListView; referType
 * 0 works through the item adapter and referType 1 through the list adapter, and each path ends by
 * calling updateSearchPanel.
 */
package wa.android.common.conponets.ReferenceSelect;

import wa.android.common.view.WALoadListView;

class LoadMoreListener implements WALoadListView.OnRefreshListener {
	final ReferenceSelectActivity activity;

	LoadMoreListener(ReferenceSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 下拉刷新,清空列表
		activity.startLine = 1;
		activity.listView.setCanLoad(true);
		if (activity.referType == 0) {
			activity.adapter.clearItems();
			activity.refreshList();
		} else if (activity.referType == 1) {
			activity.listAdapter.clear();
			activity.listAdapter.notifyDataSetChanged();

		}

		activity.updateSearchPanel();
	}

	@Override
	public void onLoadMore() {
		// 获取更多信息
		activity.startLine += activity.pageSize;
		if (activity.referType == 0) {
			activity.adapter.notifyDataSetChanged();
			activity.updateSearchPanel();
		} else if (activity.referType == 1) {
			activity.listAdapter.notifyDataSetChanged();
			activity.updateSearchPanel();

		}
	}
}
