/*
 * On a tab change, takes the read-status code at that position, restarts at page 1, shows the
 * progress dialog and requests the messages again with the activity's other filters.
 */
package wa.android.schedule;

import wa.android.common.view.WABtnAddView;

class RelatedAddListener implements WABtnAddView.TabListener {

	final RelatedMessageActivity activity;
	RelatedAddListener(RelatedMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(String leftBtnStr, int position) {
		activity.statusCode = (String) activity.readStatusCodes.get(position);
		activity.pageIndex = 1;
		activity.progressDialog.show();
		activity.requestMessages(activity.messageTypes, activity.priority, activity.statusCode, activity.date, activity.pageIndex, activity.pageSize, activity.new MessageCallback());
	}

}
