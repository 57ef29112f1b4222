/*
 * Handles the edit/cancel menu that CustomerItemLongClickListener shows for a long-pressed row
 * whose mark is "1". Choosing the first entry checks the "CB0901_01" permission and, if granted,
 * opens CustomerEditActivity with the stored customer id and type. The second entry and any other
 * index do nothing.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class CustomerEditOptionListener implements DialogInterface.OnClickListener {

	final CustomerItemLongClickListener parent;
	final Intent intent;
	final String customerId;
	final String customerType;
	
	CustomerEditOptionListener(CustomerItemLongClickListener parent, Intent intent, String customerId, String customerType){
		this.parent = parent;
		this.intent = intent;
		this.customerId = customerId;
		this.customerType = customerType;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if(!PermissionManager.getInstance(parent.activity.context, null).isBasicPermitted("CB0901_01")){
				parent.activity.toastMsg(parent.activity.getResources().getString(R.string.no_permission));
				break;
			}
			// customerId is the row's detail and customerType its mark, as passed in by the
			// long-click listener.
			intent.putExtra("id", customerId);
			intent.putExtra("type", customerType);
			intent.setClass(parent.activity, CustomerEditActivity.class);
			parent.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
