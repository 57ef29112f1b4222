/*
 * Consumes every group header tap by returning true, so a tap never expands or collapses a group.
 */
package wa.android.order.activity;

import android.view.View;
import android.widget.ExpandableListView;

class OrdersListGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final OrdersListActivity activity;
	
	OrdersListGroupClickListener(OrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

	
}
