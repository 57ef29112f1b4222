/*
 * Consumes every group click on the sale chance main list by returning true, so a tap never
 * collapses or expands a group.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes group clicks so the groups are not collapsed
 *
 *
 */
class SaleChanceMainGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final SaleChanceMainActivity activity;

	SaleChanceMainGroupClickListener(SaleChanceMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

}
