package wa.android.order.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

/**
 * Click handler that mails the given address through IconHelper, with the activity as
 * context.
 */
class OrderCustomerDetailShareClickListener implements View.OnClickListener {
	final OrderCustomerDetailActivity activity;
	final String customerId;
	
	OrderCustomerDetailShareClickListener(OrderCustomerDetailActivity activity, String customerId) {
		this.activity = activity;
		this.customerId = customerId;
	}
	
	@Override
	public void onClick(View v) {
		IconHelper.sendEmail(activity, customerId);
	}

}
