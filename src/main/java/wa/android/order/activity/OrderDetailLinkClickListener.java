/*
 * Opens the record behind a link on the order detail screen, chosen by link type. A customer link
 * opens customer detail, a salesman link opens employee detail, and other types do nothing. The
 * stored link value is the id passed on.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class OrderDetailLinkClickListener implements View.OnClickListener{
	final OrderDetailActivity activity;
	final String linkType;
	final String linkValue;
	
	
	OrderDetailLinkClickListener(OrderDetailActivity activity, String linkType, String linkValue){
		this.activity = activity;
		this.linkType = linkType;
		this.linkValue = linkValue;
	}

	@Override
	public void onClick(View arg0)
		{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (linkType.equals("CustomerDetail"))
			{
			PermissionManager permissionManager = PermissionManager.getInstance(
					activity, null);
			// Customer detail opens only when the basic permission CB0201_04 is granted; otherwise
			// the user gets the no-permission toast and nothing starts.
			boolean canAccessOppr = permissionManager
					.isBasicPermitted("CB0201_04");
			if (canAccessOppr)
				{
				intent.setClass(activity, CustomerDetailActivity.class);
				bundle.putString("data", linkValue);
				bundle.putBoolean("referFlag", true);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 0);
				}
			else
				{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
						
			}
		else if(linkType.equals("SalesmanDetail"))
		{
			// Salesman links skip the permission check and always start the employee screen for a
			// result.
			intent.setClass(activity, EmployeeDetailActivity.class);
			bundle.putString("SalesManId",linkValue);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);	
		}
		}
}
