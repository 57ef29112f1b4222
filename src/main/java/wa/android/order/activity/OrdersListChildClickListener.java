/*
 * Opens the order detail screen when an order under a group is tapped, but only if the basic
 * permission "CB0401_03" is granted; otherwise a no-permission toast is shown. The tapped order's
 * id, its title as the order code and its focus state go in as extras, and the result is awaited
 * with request code 1.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class OrdersListChildClickListener implements ExpandableListView.OnChildClickListener {

	final OrdersListActivity activity;
	
	OrdersListChildClickListener(OrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		boolean ispermit = PermissionManager.getInstance(activity, null)
				.isBasicPermitted("CB0401_03");
		if (ispermit) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The positions index orderData.getGroupedItems() directly, so the adapter must
			// mirror that nested list exactly.
			bundle.putString("OrderId", activity.orderData.getGroupedItems()
					.get(groupPosition).get(childPosition).getId());
			bundle.putString("OrderCode", activity.orderData.getGroupedItems()
					.get(groupPosition).get(childPosition).getTitle());
			bundle.putBoolean("Focus", activity.orderData.getGroupedItems()
					.get(groupPosition).get(childPosition).isFocused());
			intent.putExtras(bundle);
			intent.setClass(activity, OrderDetailActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			activity.toastMsg(activity.getString(R.string.no_permission));
		}
		// Returning false reports the click as not handled by this listener.
		return false;
	}
	
}
