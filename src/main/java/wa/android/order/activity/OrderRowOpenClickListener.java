/*
 * Opens the order row screen for the current order when tapped. It passes the order id and the
 * rowCount stored from the detail reply as the line number, and starts the screen for a result
 * with request code 0.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OrderRowOpenClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderRowOpenClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(activity, OrderRowActivity.class);
		Bundle bundle  = new Bundle();
		bundle.putString("OrderId",activity.orderId);
		bundle.putString("LineNum",activity.rowCount);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,0);
	}
}
