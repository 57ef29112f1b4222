/*
 * Returns true for every group click, which consumes it so the ExpandableListView does not expand
 * or collapse groups on tap.
 */
package wa.android.schedule;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class RelatedGroupClickListener implements OnGroupClickListener {

	final RelatedMessageActivity activity;
	RelatedGroupClickListener(RelatedMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
