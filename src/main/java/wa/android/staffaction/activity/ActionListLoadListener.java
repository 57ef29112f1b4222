/*
 * Drives paging of the action list from pull-to-refresh and load-more gestures by adjusting
 * startLine on the activity and calling loadActions with the current search text.
 */
package wa.android.staffaction.activity;

import wa.android.common.view.WAEXLoadListView;

class ActionListLoadListener implements WAEXLoadListView.OnRefreshListener {
	final ActionMainActivity activity;

	ActionListLoadListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.startLine = 1;
		this.activity.loadActions(this.activity.defaultSearchText,
				this.activity.startLine, this.activity.pageSize, false,
				"onUpRefreshActListAction");
	}

	@Override
	public void onLoadMore() {
		// The next page starts pageSize rows after startLine, which is then advanced; with
		// pageSize 20, startLine 1 requests from row 21 and becomes 21.
		this.activity.loadActions(this.activity.defaultSearchText,
				this.activity.startLine + this.activity.pageSize,
				this.activity.pageSize, false, "onDownLoadActListAction");
		this.activity.startLine += this.activity.pageSize;
	}
}
