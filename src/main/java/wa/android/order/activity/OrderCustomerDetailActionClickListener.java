/*
 * Click handler for the order customer detail screen that passes its stored string to
 * IconHelper.callPhone, with the activity as context, whenever the view is tapped.
 */
package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * Click handler that dials the given number through IconHelper.
 */
class OrderCustomerDetailActionClickListener implements View.OnClickListener {
	final OrderCustomerDetailActivity activity;
	final String customerId;
	
	OrderCustomerDetailActionClickListener(OrderCustomerDetailActivity activity, String customerId) {
		this.activity = activity;
		this.customerId = customerId;
	}
	
	@Override
	public void onClick(View v) {
		IconHelper.callPhone(activity, customerId);
	}

}
