/*
 * Opens the product detail screen for a tapped order row. It passes the activity's current order
 * id as "OrderId" and the tapped row's id as "LineId", then waits for a result with request code
 * 0.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class OrderRowItemClickListener implements AdapterView.OnItemClickListener {

	final OrderRowActivity activity;

	OrderRowItemClickListener(OrderRowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("OrderId", activity.orderId);
		// The list position indexes activity.orderRows directly, so that list must stay in the
		// same order as the rows the adapter shows.
		bundle.putString("LineId", activity.orderRows.get(position)
				.getId());
		intent.putExtras(bundle);
		intent.setClass(activity, ProductsDetailActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
