/*
 * Handles a tap on a message row in the main list: it looks up the tapped group's table, reads
 * that row's msgId and priority cells, and opens the detail screen with both passed as intent
 * extras.
 */
package wa.android.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.message.detail.MessageTable;

class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final MessageMainActivity activity;

	ChildClickListener(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		MessageTable messageTable = activity.groups.get(groupPosition);
		String msgID = messageTable.getCell(childPosition, "msgId");
		String priority = messageTable.getCell(childPosition, "priority");
		Intent intent = new Intent();
		intent.putExtra("msgId", msgID);
		intent.putExtra("priority", priority);
		intent.setClass(activity, MessageDetailActivity.class);
		activity.startActivity(intent);
		// Returning false leaves the click unconsumed, so the list view may still apply its
		// default handling.
		return false;
	}

}
