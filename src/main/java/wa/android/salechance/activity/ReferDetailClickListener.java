/*
 * Opens the detail screen for a referenced contact or customer, chosen by the type string given at
 * construction. The item's refer id is sent as the "data" extra.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import nc.vo.wa.component.struct.ItemVO;

import wa.android.contact.activity.ContactDetailActivity;
import wa.android.customer.activity.CustomerDetailActivity;

class ReferDetailClickListener implements View.OnClickListener {
	
	final SaleChanceDetailActivity activity;
	
	final ItemVO item;
	
	final String type;
	
	ReferDetailClickListener(SaleChanceDetailActivity activity, ItemVO item, String type) {
		this.activity = activity;
		this.item = item;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		String data = item.getReferid();
		// Only "getContactDetail" and "getCustomerDetail" start an activity; any other type makes
		// the click do nothing. type must not be null, since equals is called on it.
		if(type.equals("getContactDetail")){
			Intent intent = new Intent(activity, ContactDetailActivity.class);
			intent.putExtra("data", data);
			// The contact screen gets the request it should use through request_vo, while the
			// customer screen gets referFlag instead.
			intent.putExtra("request_vo","getSaleChanceRelatedContactDetail");
			activity.startActivity(intent);
		}else if(type.equals("getCustomerDetail")){
			Intent intent = new Intent(activity, CustomerDetailActivity.class);
			intent.putExtra("data", data);
			intent.putExtra("referFlag", true);
			activity.startActivity(intent);
		}
	}

}
