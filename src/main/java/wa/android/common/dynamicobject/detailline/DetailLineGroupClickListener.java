/*
 * Group-header click handler that consumes every click by returning true, so the expandable list
 * never expands or collapses a group on tap.
 */
package wa.android.common.dynamicobject.detailline;

import android.view.View;
import android.widget.ExpandableListView;

class DetailLineGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final WAObjectDetaillineActivityForShowAndEdit activity;

	DetailLineGroupClickListener(WAObjectDetaillineActivityForShowAndEdit activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
