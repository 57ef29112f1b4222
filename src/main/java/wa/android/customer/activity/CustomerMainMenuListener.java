/*
 * Handles the customer main screen's options menu by matching the clicked item's title, ignoring
 * case, against the two create-customer strings. The potential-customer item needs "CB0901_06" and
 * the official-customer item needs "CB0201_09". When granted, the shared intent is pointed at the
 * matching create activity and started for result with request code 39; otherwise a no-permission
 * toast shows.
 */
package wa.android.customer.activity;

import android.content.Intent;
import android.view.MenuItem;

import wa.u8.crm.mk.R;
import wa.android.common.server.PermissionManager;

class CustomerMainMenuListener implements MenuItem.OnMenuItemClickListener {

	final CustomerMainActivity activity;
	final Intent intent;
	
	CustomerMainMenuListener(CustomerMainActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.context.getString(R.string.createPotentailCustomer)
				.equalsIgnoreCase(item.getTitle().toString())) {
			if(!PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0901_06")){
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}else{
				intent.setClass(activity, PotentialCustomerCreateActivity.class);
				activity.startActivityForResult(intent, 39);
			}
			
		} else if (activity.context.getString(R.string.createOfficialCustomer).equalsIgnoreCase(item.getTitle().toString())){
			if(!PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0201_09")){
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}else{
				intent.setClass(activity, OfficialCustomerCreateActivity.class);
				activity.startActivityForResult(intent, 39);
			}
		}
		// Any other title falls through, and the click is still reported as handled.
		return true;
	}

}
