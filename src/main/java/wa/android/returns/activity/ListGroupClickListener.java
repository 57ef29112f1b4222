/*
 * Consumes every group click on the returns expandable list by returning true, so the list's
 * default expand and collapse on tap does not run.
 */
package wa.android.returns.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ReturnsListActivity a;

    ListGroupClickListener(ReturnsListActivity a) {
        this.a = a;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
            return true;
    }
}
