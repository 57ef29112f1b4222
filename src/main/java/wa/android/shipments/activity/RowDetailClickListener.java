/*
 * Opens the shipment row screen for the current order on click, passing activity.orderId as
 * OrderId and activity.shipmentsCount as LineNum. DetailResponseCallback sets shipmentsCount from
 * the dispatch detail, so it holds the line count only after that reply has been parsed.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RowDetailClickListener
	implements View.OnClickListener
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	RowDetailClickListener(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	// methods
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ShipmentRowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("OrderId", activity.orderId);
		bundle.putString("LineNum", activity.shipmentsCount);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

}
