/*
 * Handles a tap on a row of the flat receipt list. With the basic permission it opens
 * ReceiptDetailActivity for that row of activity.listItems, using request code 0. Without the
 * permission it shows a no-permission toast.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.server.PermissionManager;
import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

class ReceiptListItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ReceiptListActivity activity;

	ReceiptListItemClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PermissionManager permissionManager = PermissionManager.getInstance(
				this.activity, null);
		boolean isvisiable = permissionManager
				.isBasicPermitted("AR22101");

		if (isvisiable == true) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// position indexes activity.listItems directly, so it must match the adapter's row order.
			bundle.putString("OrderId", ((OPListItemViewData) this.activity.listItems.get(position)).e());
			bundle.putString("OrderCode",
					((OPListItemViewData) this.activity.listItems.get(position)).a());
			// Unlike the grouped list, Focus is always true here rather than read from the row's
			// f() value.
			bundle.putBoolean("Focus", true);
			intent.setClass(this.activity, ReceiptDetailActivity.class);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 0);
		} else {
			// The message is the same no_permission string resource that the grouped-list listener
			// shows.
			this.activity.toastMsg(this.activity.getResources()
					.getString(R.string.no_permission));
		}
	}
}
