/*
 * Connects the list's pull-to-refresh and load-more gestures to the main screen's paging state.
 * Refresh resets start to 1 and reloads today's first page. Load-more requests the page after
 * start but leaves start as it is, because the callback advances it only when a non-empty page
 * arrives.
 */
package wa.android.message.activity;

import wa.android.common.view.WAEXLoadListView;

class RefreshListener implements WAEXLoadListView.OnRefreshListener {
	final MessageMainActivity activity;

	RefreshListener(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.date = activity.today();
		activity.start = 1;
		activity.requestMessageList(activity.messageTypes, activity.priority,
				activity.statusCode, activity.date, activity.start, activity.count,
				activity.new MessageListCallback("onUpRefreshMessageListAction"));
	}

	@Override
	public void onLoadMore() {
		activity.date = activity.today();
		activity.requestMessageList(activity.messageTypes, activity.priority,
				activity.statusCode, activity.date, activity.start + activity.count,
				activity.count, activity.new MessageListCallback("onDownLoadMessageListAction"));
	}

}
