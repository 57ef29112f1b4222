/*
 * Group-click handler for the customer reference list that consumes every group tap, so groups
 * stay expanded as the response handler leaves them.
 */
package wa.android.customer.customerRefer;

import android.view.View;
import android.widget.ExpandableListView;

class CustomerGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CustomerMainReferSelActivity activity;

	CustomerGroupClickListener(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 拦截分组点击，分组不可折叠
		return true;
	}
	
}
