/*
 * Returns true for every group header click, which marks the click as handled, so tapping a header
 * never expands or collapses its group.
 */
package wa.android.common.dynamicobject.objectlist;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final WAObjectListActivity activity;

    GroupClickBlocker(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
