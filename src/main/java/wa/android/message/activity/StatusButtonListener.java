/*
 * Handles a status tab selection: it takes the tab's key from statusKeys by index, resets paging
 * to page one for today, shows the progress dialog and requests a replacement list through the
 * status-change callback.
 */
package wa.android.message.activity;

class StatusButtonListener implements wa.android.common.view.WABtnAddView.TabListener {
	final MessageMainActivity activity;

	StatusButtonListener(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(String selectKey, int tabIndex) {
		activity.statusCode = activity.statusKeys.get(tabIndex);
		activity.start = 1;
		activity.date = activity.today();
		activity.progressDialog.show();
		activity.requestMessageList(activity.messageTypes, activity.priority,
				activity.statusCode, activity.date, activity.start,
				activity.count,
				activity.new MessageListCallback("changeMessageListAction"));
	}

}
