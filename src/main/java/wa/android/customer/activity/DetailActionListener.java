/*
 * Drives the customer detail screen's two-level drop-down action sheet. While the menu reports
 * enabled, onItemClick maps the clicked row onto popupItems and opens edit, a new order, or an add
 * screen for a CRM class. onSubMenu handles rows that open a second level. It stores the chosen
 * item and activity.pageIndex, then either asks the activity for related types (sale chance, staff
 * action) or fills the sheet with the class's types itself. When the menu is not enabled,
 * onItemClick reads the click as a type choice and uses the stored item to decide which screen to
 * open. All branches match items by their displayed text against string resources.
 */
package wa.android.customer.activity;

import android.content.Intent;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServerConfig;
import wa.android.common.server.ServiceMethods;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.order.activity.SoHtmlActivity;
import wa.android.salechance.activity.SaleChanceAddActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

class DetailActionListener implements DropDownMenu.ActionSheetListener
{
	final CustomerDetailActivity activity;

	/**
	 * Set by onSubMenu. The second-level branch of onItemClick reads it, so a selection must
	 * come before that click.
	 */
	private ActionSheetItem selectedItem;

	DetailActionListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(int clickPosition)
	{
		Intent intent = new Intent();
		// The menu's enabled state decides whether the click belongs to the first level or to a
		// type list.
		if (activity.dropDownMenu.isEnabled())
		{
			// Click positions count the header row at 0, so they are shifted by one; for example,
			// click 1 maps to popupItems[0].
			int position = clickPosition - 1;
			ActionSheetItem currItem = activity.popupItems.get(position);

			// Items are identified by their localized label, so the labels must match the resource
			// strings exactly.
			if (currItem.getText().equals(
					activity.appContext.getResources().getString(
							R.string.object_edit)))
			{
				if (PermissionManager.getInstance(activity.appContext, null)
						.isBasicPermitted("CB0901_01"))
				{
					intent.setClass(activity, CustomerEditActivity.class);
					intent.putExtra("id", activity.customerId);
					intent.putExtra("type", activity.detailType);
					// Request code 1 marks a return from editing; the new order branch uses 0.
					activity.startActivityForResult(intent, 1);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
			else if (currItem.getText().equals(
					activity.appContext.getResources().getString(
							R.string.create_order)))
			{
				if (PermissionManager.getInstance(activity, null).isBasicPermitted(
						"SA03010101"))
				{
					Intent actionIntent = new Intent();
					actionIntent.putExtra("contextclass", "OrdersListActivity");
					actionIntent.putExtra("action", "neworder");
					actionIntent.putExtra("from", "customer");
					actionIntent.putExtra("customerid", activity.customerId);
					actionIntent.putExtra("address", ServerConfig
							.getServerAddress(activity)
							+ ServerConfig.servletPath);
					actionIntent.putExtra("sessionid", ServiceActivity
							.readPreference("SESSION_ID_SP"));
					actionIntent.setClass(activity, SoHtmlActivity.class);
					activity.startActivityForResult(actionIntent, 0);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
			else
			{
				// Any other first-level item is treated as a CRM class at the same index in
				// crmClassByPosition, so that list must line up with popupItems.
				if (PermissionManager.getInstance(activity,null).hasPermission(
						activity,
						((CRMClass) activity.crmClassByPosition
								.get(position)).getClassid(),
						1
						))
				{
					intent.setClass(activity, WAObjectAddActivity.class);
					intent.putExtra("WAObjectClassKey",
							"Account");
					intent.putExtra("WAObjectObjectKey",
							activity.customerId);
					intent.putExtra(
							"WAObjectRelateKey",
							((CRMClass) activity.crmClassByPosition
									.get(position)).getClassid());
					intent.putExtra(
							"WAObjectIsRelateKey",
							true);
					activity.startActivity(intent);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
		}
		else
		{
			// selectedItem was set by onSubMenu when the second level opened; if it was never set,
			// this throws.
			if (selectedItem.getText().equals(
					activity.appContext.getResources().getString(
							R.string.create_salechance)))
			{
				if (PermissionManager.getInstance(activity.appContext, null)
						.isBasicPermitted("MK0201_10"))
				{
					intent.setClass(activity, SaleChanceAddActivity.class);
					intent.putExtra("request_vo",
							ServiceMethods.addCustomerRelatedSaleChanceDetailMethod);
					intent.putExtra("id", activity.customerId);
					intent.putExtra("name", activity.customerName);
					// The type comes from crmTypeList, filled by TypeListCallback, at
					// clickPosition - 1; for example, click 2 picks items[1].
					intent.putExtra("typeid", ((CRMType) activity.crmTypeList
							.getItems().get(clickPosition - 1)).getTypeid());
					activity.startActivity(intent);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
			else if (selectedItem.getText().equals(
					activity.appContext.getResources().getString(
							R.string.create_staffaction)))
			{
				if (PermissionManager.getInstance(activity.appContext, null)
						.isBasicPermitted("CB08_07"))
				{
					intent.setClass(activity, CreatActionActivity.class);
					intent.putExtra("request_vo",
							ServiceMethods.addCustomerRelatedActionDetailMethod);
					intent.putExtra("id", activity.customerId);
					intent.putExtra("name", activity.customerName);
					intent.putExtra("typeid", ((CRMType) activity.crmTypeList
							.getItems().get(clickPosition - 1)).getTypeid());
					activity.startActivity(intent);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
			else
			{
				// pageIndex was stored by onSubMenu and names the class whose types are
				// listed.
				CRMClass crmclss = (CRMClass) activity.crmClassByPosition
						.get(activity.pageIndex);
				if (PermissionManager.getInstance(activity,null).hasPermission(
						activity, crmclss.getClassid(),
						1))
				{
					intent.setClass(activity, WAObjectAddActivity.class);
					intent.putExtra("WAObjectClassKey",
							"Account");
					intent.putExtra("WAObjectObjectKey",
							activity.customerId);
					intent.putExtra("WAObjectRelateKey",
							crmclss.getClassid());
					// Types are read in the same order they were added to the sheet in
					// onSubMenu.
					intent.putExtra("WAObjectTypeId",
							((CRMType) crmclss.getTypes()
									.get(clickPosition - 1)).getTypeid());
					intent.putExtra(
							"WAObjectIsRelateKey",
							true);
					activity.startActivity(intent);
				}
				else
				{
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}
			}
		}
	}

	/**
	 * Going back needs no action here.
	 */
	@Override
	public void onBack()
	{

	}

	@Override
	public void onSubMenu(int position)
	{
		// The same one-row header shift as in onItemClick.
		position = position - 1;
		// Stored so the second-level click can find the class again.
		activity.pageIndex = position;
		ActionSheetItem selectedItem = activity.popupItems.get(position);
		// Kept for onItemClick, which has only the click position at the second level.
		this.selectedItem = selectedItem;
		if (selectedItem.getText().equals(
				activity.appContext.getResources().getString(
						R.string.create_salechance)))
		{
			if (PermissionManager.getInstance(activity.appContext, null).isBasicPermitted(
					"MK0201_10"))
			{
				// Fetching the types is delegated to the activity with the class key; the sheet is
				// not changed here.
				activity.requestRelatedClass("Opportunity");
			}
			else
			{
				// On denial the sheet is dismissed before the toast, so no empty second level
				// stays open.
				activity.dropDownMenu.dismiss();
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
		}
		else if (selectedItem.getText().equals(
				activity.appContext.getResources().getString(
						R.string.create_staffaction)))
		{
			if (PermissionManager.getInstance(activity.appContext, null).isBasicPermitted(
					"CB08_07"))
			{
				activity.requestRelatedClass("Task");
			}
			else
			{
				activity.dropDownMenu.dismiss();
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
		}
		else
		{
			ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
			// A header item at index 0 keeps each type at click position - 1; this is the offset
			// onItemClick relies on.
			items.add(new ActionSheetItem("操作", false, true));
			CRMClass crmclss = (CRMClass) activity.crmClassByPosition
					.get(position);
			if (crmclss.getTypes().size() > 0)
			{
				for (int i = 0; i < crmclss.getTypes().size(); i++)
				{
					CRMType crmt = (CRMType) crmclss.getTypes().get(i);
					ActionSheetItem asi = new ActionSheetItem(crmt.getName(),
							false, false);
					items.add(asi);
				}
			}
			// The new type list is handed to the drop-down menu in place of the first-level items.
			activity.dropDownMenu.animateOut(items);
		}
	}
}
