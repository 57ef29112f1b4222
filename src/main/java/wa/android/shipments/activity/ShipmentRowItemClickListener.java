/*
 * Opens ShipmentProDetailActivity for a tapped product row. It sends the activity's order id, and
 * as LineId the key of the item at the tapped position in activity.items.
 * ShipmentRowResponseListener set that key from the row id when it built the list. The screen is
 * started with request code 0.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;

class ShipmentRowItemClickListener implements AdapterView.OnItemClickListener {
	final ShipmentRowActivity activity;

	ShipmentRowItemClickListener(ShipmentRowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("OrderId", activity.orderId);
		bundle.putString("LineId", ((OPListItemViewData) activity.items.get(position)).getKey());
		intent.putExtras(bundle);
		intent.setClass(activity, ShipmentProDetailActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
