/*
 * Handles a tap on a child row of the grouped receipt list. If the user holds the basic permission
 * checked here, it opens ReceiptDetailActivity with the row's id, code and focus flag. Otherwise
 * it shows the no-permission toast.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import wa.android.common.server.PermissionManager;
import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

class ReceiptListChildClickListener implements
		ExpandableListView.OnChildClickListener {
	
	final ReceiptListActivity activity;

	ReceiptListChildClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		PermissionManager permissionManager = PermissionManager.getInstance(
				activity, null);
		boolean isvisiable = permissionManager
				.isBasicPermitted("AR22101");

		if (isvisiable == true) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The row is found in the adapter's child data as the list at groupPosition, then the
			// item at childPosition. Its e(), a() and f() values go in as OrderId, OrderCode and
			// Focus.
			bundle.putString("OrderId",
					((OPListItemViewData) ((List) activity.orderAdapter.getChildData().get(groupPosition))
							.get(childPosition)).e());
			bundle.putString(
					"OrderCode",
					((OPListItemViewData) ((List) activity.orderAdapter.getChildData().get(groupPosition))
							.get(childPosition)).a());
			bundle.putBoolean(
					"Focus",
					((OPListItemViewData) ((List) activity.orderAdapter.getChildData().get(groupPosition))
							.get(childPosition)).f());
			intent.putExtras(bundle);
			intent.setClass(activity, ReceiptDetailActivity.class);
			// Request code 1 sets this launch apart from the flat-list tap, which starts the same
			// screen with code 0.
			activity.startActivityForResult(intent, 1);
			return false;
		} else {
			activity.toastMsg(activity.getString(R.string.no_permission));
		}

		return false;
	}
}
