package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * Click handler that offers a call or a text to the given mobile number through IconHelper.
 */
class OrderCustomerDetailLinkClickListener implements View.OnClickListener {
	final OrderCustomerDetailActivity activity;
	final String customerId;
	
	OrderCustomerDetailLinkClickListener(OrderCustomerDetailActivity activity, String customerId) {
		this.activity = activity;
		this.customerId = customerId;
	}
	
	@Override
	public void onClick(View v) {
		IconHelper.handleMobileClick(activity, customerId);
	}

}
