/*
 * Pull-to-refresh sets listEnded, so the response handler replaces the list, and it re-enables
 * loading; load-more requests again and the reply is appended to the existing groups.
 */
package wa.android.clue.activity;

import wa.android.common.view.WAEXLoadListView;

class ClueListLoadListener implements WAEXLoadListView.OnRefreshListener{
    final ClueMainActivity activity;
	ClueListLoadListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onRefresh() {
		activity.listEnded = true;
		((WAEXLoadListView)activity.expandableListView).setCanLoad(true);
		activity.requestClueList();
	}
	@Override
	public void onLoadMore() {
		activity.requestClueList();
	}
	
}
