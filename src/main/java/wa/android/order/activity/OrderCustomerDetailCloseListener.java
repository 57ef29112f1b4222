/*
 * Click handler that closes the order customer detail screen by finishing its activity on any tap.
 */
package wa.android.order.activity;

import android.view.View;

class OrderCustomerDetailCloseListener implements View.OnClickListener {
	final OrderCustomerDetailActivity activity;
	
	OrderCustomerDetailCloseListener(OrderCustomerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
