/*
 * Handles the choice made in a list dialog: picking the first entry checks the "CB0901_06" basic
 * permission and, if granted, points the supplied intent at PotentialCustomerCreateActivity and
 * starts it; otherwise it shows the no-permission toast. Any other entry does nothing.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import wa.u8.crm.mk.R;
import wa.android.common.server.PermissionManager;

class CreateCustomerDialogListener implements android.content.DialogInterface.OnClickListener{

	final CustomerMainActivity activity;
	final Intent intent;
	
	CreateCustomerDialogListener(CustomerMainActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case 0:
			if(!PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0901_06")){
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				break;
			}
			intent.setClass(activity, PotentialCustomerCreateActivity.class);
			activity.startActivity(intent); 
			break;
		default:
			break;
		}
	}

}
