/*
 * Connects pull-to-refresh and load-more on the list to page requests that use the current
 * keyword; each request passes its action name to ListCallback.
 */
package wa.android.knowledge.activity;

import wa.android.common.view.WALoadListView;

class ListLoadListener implements WALoadListView.OnRefreshListener {
	final KnowledgeMainActivity activity;

	ListLoadListener(KnowledgeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified before the request, so old rows disappear
		// while the first page loads.
		activity.pageNo = 1;
		activity.knowledgeList.clear();
		activity.mAdapter.notifyDataSetChanged();
		activity.requestKnowledgePage(activity.searchKeyword, activity.pageNo, activity.pageSize,
				activity.new ListCallback("upRefreshKnowledgeListAction"));
	}

	@Override
	public void onLoadMore() {
		activity.requestKnowledgePage(activity.searchKeyword, activity.pageNo + activity.pageSize, activity.pageSize, 
				activity.new ListCallback("downLoadKnowledgeListAction"));
	}

}
