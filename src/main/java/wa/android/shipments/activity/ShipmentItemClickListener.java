/*
 * Opens the shipment detail screen for a tapped row after checking the user's basic permission.
 * The row's id and code are taken from activity.attentionItems and sent as OrderId and OrderCode,
 * with Focus set to true. Without the permission, a no-permission toast is shown and nothing
 * opens.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.server.PermissionManager;
import wa.android.common.ui.item.OPListItemViewData;
import wa.u8.crm.mk.R;

class ShipmentItemClickListener implements AdapterView.OnItemClickListener {

	// fields
	final ShipmentsListActivity activity;

	// ctor
	ShipmentItemClickListener(ShipmentsListActivity shipmentslistactivity) {
		activity = shipmentslistactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The permission is checked on every tap, before any extras are built.
		if (PermissionManager.getInstance(activity, null)
				.isBasicPermitted("SA03020104")) {
			Intent intent = new Intent();
			Bundle bundle1 = new Bundle();
			// Position i indexes attentionItems directly, so attentionItems must be in the same order as
			// the adapter rows.
			bundle1.putString("OrderId", ((OPListItemViewData) activity.attentionItems.get(i))
					.getId());
			bundle1.putString("OrderCode",
					((OPListItemViewData) activity.attentionItems.get(i)).getCode());
			// Focus is sent as true for every row opened from this list.
			bundle1.putBoolean("Focus", true);
			intent.setClass(activity, ShipmentDetailActivity.class);
			intent.putExtras(bundle1);
			activity.startActivityForResult(intent, 0);
		} else {
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}
	}

}
