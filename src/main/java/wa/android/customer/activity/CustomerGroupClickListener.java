/*
 * Consumes every group-header click in the customer list by returning true, so a tap never
 * collapses or expands a group and groups stay as the list callback expanded them.
 */
package wa.android.customer.activity;

import android.view.View;
import android.widget.ExpandableListView;

class CustomerGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final CustomerMainActivity activity;
	
	CustomerGroupClickListener(CustomerMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		 return true;
	}
	
}
