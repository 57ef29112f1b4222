/*
 * Consumes every group click on the related list by returning true, so tapping a header never
 * collapses the groups that the load callback expanded.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes group clicks so the groups are not collapsed
 *
 *
 */
class SaleChanceRelatedGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedGroupClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
