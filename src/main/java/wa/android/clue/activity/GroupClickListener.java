/*
 * Consumes every group header click by returning true, so tapping a header never collapses or
 * expands it, and groups stay expanded.
 */
package wa.android.clue.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ClueMainActivity activity;
	GroupClickListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
