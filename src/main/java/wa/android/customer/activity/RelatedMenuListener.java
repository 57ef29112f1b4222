/*
 * Opens lists of records related to the current customer from the related-items option popup. Id 0
 * lists sale chances and id 1 lists contacts. Higher ids list objects of the class
 * relatedClassIds[id - 2] through the generic object list. Each branch checks permission first and
 * shows a toast on denial. A fresh Intent is built for each selection.
 */
package wa.android.customer.activity;

import android.content.Intent;

import wa.android.common.App;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.salechance.activity.SaleChanceRelatedListActivity;
import wa.u8.crm.mk.R;

class RelatedMenuListener implements OptionPopup.OptionListener
{
	final CustomerDetailActivity activity;

	RelatedMenuListener(CustomerDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSelected(int id)
	{
		Intent intent = new Intent();
		switch (id)
		{
		case 0:
			if (PermissionManager.getInstance(activity,null).isBasicPermitted(
					"MK0201_04"))
			{
				intent.setClass(activity, SaleChanceRelatedListActivity.class);
				intent.putExtra("id", activity.customerId);
				// Both fixed lists receive referFlag true, along with the customer id and name.
				intent.putExtra("referFlag", true);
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
			if (PermissionManager.getInstance(activity,null).isBasicPermitted(
					"CB0301_04"))
			{
				intent.setClass(activity, ContactMainActivity.class);
				intent.putExtra("request_vo",
						ServiceMethods.getCustomerRelatedContactListMethod);
				intent.putExtra("title", activity.customerName);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("referFlag", true);
				activity.startActivity(intent);
			}
			else
			{
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
			break;
		default:
			// Ids from 2 upward index relatedClassIds at id - 2; for example, id 3 uses
			// relatedClassIds[1]. This check passes 5, where the add menus pass 1.
			if (PermissionManager.getInstance(activity,null).hasPermission(
					activity, activity.relatedClassIds[id - 2],
					5))
			{
				intent.setClass(activity, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid",
						activity.relatedClassIds[id - 2]);
				// ISCONNECTION is passed as the string "true". relateclassid carries the customer
				// id, and objectid names the "Account" class.
				intent.putExtra("ISCONNECTION", "true");
				intent.putExtra("appid", App.APPID_CRM);
				intent.putExtra("relateclassid",
						activity.customerId);
				intent.putExtra("objectid",
						"Account");
				intent.putExtra(
						"TITLE",
						activity.customerName);
				activity.startActivity(intent);
			}
			else
			{
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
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
