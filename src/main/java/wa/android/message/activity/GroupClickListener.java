/*
 * Consumes every group header tap so the user cannot collapse groups, which the main screen keeps
 * expanded itself.
 */
package wa.android.message.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MessageMainActivity activity;

	GroupClickListener(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		return true;
	}

}
