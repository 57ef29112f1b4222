/*
 * Launches ShipmentExecuteActivity for the product shown in ShipmentProDetailActivity. It passes
 * the current order id and line id, plus a "from" value of "product", and waits for a result with
 * request code 0.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShipmentExecuteLaunchListener implements View.OnClickListener {

	final ShipmentProDetailActivity activity;

	ShipmentExecuteLaunchListener(ShipmentProDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ShipmentExecuteActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("OrderId", activity.orderId);
		bundle.putString("LineId", activity.lineId);
		bundle.putString("from", "product");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}
}
