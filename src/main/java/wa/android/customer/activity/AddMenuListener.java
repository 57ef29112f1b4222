/*
 * Handles a choice from the customer detail screen's "add" option popup. Each option first checks
 * the user's permission; if allowed it opens a creation screen tied to the current customer,
 * otherwise it shows a no-permission toast. Ids 0 to 2 are fixed entries, and higher ids map into
 * the activity's crmClassIds array with an offset of 3. Cases 0 and 1 reuse the Intent supplied at
 * construction, setting its target class and overwriting the same extras on each selection; case 2
 * and the default case build a fresh Intent every time.
 */
package wa.android.customer.activity;

import android.content.Intent;

import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.common.server.ServerConfig;
import app.android.common.activity.ServiceActivity;
import wa.android.order.activity.SoHtmlActivity;
import wa.android.salechance.activity.SaleChanceAddActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

class AddMenuListener implements OptionPopup.OptionListener
{
	final CustomerDetailActivity activity;
	/**
	 * Supplied by the caller and changed in place by cases 0 and 1.
	 */
	final Intent intent;
	AddMenuListener(CustomerDetailActivity activity, Intent intent)
	{
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void onSelected(int id)
	{
		switch (id)
		{
		case 0:
			// Basic permission is checked by code string; a denial only shows a toast and starts
			// nothing.
			if (PermissionManager.getInstance(activity.appContext, null).isBasicPermitted(
					"MK0201_10"))
			{
				intent.setClass(activity, SaleChanceAddActivity.class);
				// The target screen receives the service method constant under request_vo, plus
				// the customer id and name.
				intent.putExtra("request_vo",
						ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("name", activity.customerName);
				activity.startActivity(intent);
			}
			else
			{
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
			break;
		case 1:
			if (PermissionManager.getInstance(activity.appContext, null).isBasicPermitted(
					"CB08_07"))
			{
				intent.setClass(activity, CreatActionActivity.class);
				intent.putExtra("request_vo",
						ServiceMethods.addCustomerRelatedActionDetailMethod);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("name", activity.customerName);
				activity.startActivity(intent);
			}
			else
			{
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
			break;
		case 2:
			if(PermissionManager.getInstance(activity, null).isBasicPermitted("SA03010101")){
  				Intent actionIntent = new Intent();
  				actionIntent.putExtra("contextclass", "OrdersListActivity");
  				actionIntent.putExtra("action","neworder");
  				actionIntent.putExtra("from", "customer");
  				actionIntent.putExtra("customerid", activity.customerId);
  				// The HTML order page gets a full server URL, built from the configured server
  				// address plus the servlet path, and the session id read from preferences.
  				actionIntent.putExtra("address",ServerConfig.getServerAddress(activity)+ServerConfig.servletPath);
  				actionIntent.putExtra("sessionid", ServiceActivity.readPreference("SESSION_ID_SP"));
                actionIntent.setClass(activity, SoHtmlActivity.class);
                // Started for a result with request code 0, so the activity's result handling runs
                // when the order page returns.
                activity.startActivityForResult(actionIntent, 0);
  		    }else{
  				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
  			}
			break;
		default:
			// Ids from 3 upward index crmClassIds at id - 3; for example, id 4 checks
			// crmClassIds[1]. The class permission is asked with the argument 1.
			if(PermissionManager.getInstance(activity,null).hasPermission(
					activity,
					activity.crmClassIds[id - 3],
					1
    	    	)){
				Intent actionIntent = new Intent();
				actionIntent.setClass(activity, WAObjectAddActivity.class);
				// The new object is created as related to an "Account" object whose id is the
				// current customer id.
				actionIntent.putExtra("WAObjectClassKey", "Account");
				actionIntent.putExtra("WAObjectObjectKey", activity.customerId);
				actionIntent.putExtra("WAObjectRelateKey", activity.crmClassIds[id - 3]);
				actionIntent.putExtra("WAObjectIsRelateKey", true);
				activity.startActivity(actionIntent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		}
	}

	/**
	 * Dismissing the popup needs no action.
	 */
	@Override
	public void onCancel()
	{

	}
}
