/*
 * A pull-to-refresh empties the comment list and reloads it. Load-more does nothing.
 */
package wa.android.staffaction.activity;

import wa.android.common.view.WALoadListView;

class CommentListRefreshListener implements WALoadListView.OnRefreshListener {
	
	final CommentListActivity activity;
	
	CommentListRefreshListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.comments.clear();
		activity.loadComments();
	}

	@Override
	public void onLoadMore() {
		
	}

}
