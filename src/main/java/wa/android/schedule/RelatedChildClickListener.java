/*
 * Opens MessageDetailActivity for a tapped message. The msgId and priority come from the tapped
 * group's RecordList at the child position and are passed as intent extras. Returning false leaves
 * the click unconsumed.
 */
package wa.android.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import wa.android.schedule.entity.RecordList;

class RelatedChildClickListener implements OnChildClickListener {

	final RelatedMessageActivity activity;
	RelatedChildClickListener(RelatedMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		RecordList recordList = (RecordList) activity.groups.get(groupPosition);
		String msgId = recordList.getValue(childPosition, "msgId");

		String priority = recordList.getValue(childPosition, "priority");

		Intent detailIntent = new Intent();
		detailIntent.putExtra("msgId", msgId);
		detailIntent.putExtra("priority", priority);
		detailIntent.setClass(activity, MessageDetailActivity.class);
		activity.startActivity(detailIntent);
		return false;
	}

}
