/*
 * Dispatches taps on the contact detail page's drop-down action sheet. When popupMenu.isEnabled()
 * is true, position 1 opens ContactEditActivity and positions from 3 map to crmClassList item
 * index-3 to add a related object. onSubMenu builds a second level: position 2 requests the task
 * types, other positions list the types of the chosen class under a header. It also stores the
 * choice in activity.typeIndex, which onItemClick reads when isEnabled() is false. Each launch is
 * gated by a PermissionManager check and otherwise shows a no-permission toast.
 */
package wa.android.contact.activity;

import android.content.Intent;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

class ContactDetailActionSheetListener implements DropDownMenu.ActionSheetListener {

	
	final ContactDetailActivity activity;
	
	ContactDetailActionSheetListener(ContactDetailActivity contactDetailActivity) {
		this.activity = contactDetailActivity;
	}

	@Override
	public void onItemClick(int index) {
		Intent intent = new Intent();
		if (activity.popupMenu.isEnabled()) {
			// Edit opens for result with request code 1, so the detail activity hears back when
			// editing ends.
			if (index == 1) {
				if (PermissionManager.getInstance(activity.context,null).isBasicPermitted("CB0301_01")) {
					intent.setClass(activity, ContactEditActivity.class);
					intent.putExtra("contactid", activity.contactId);
					activity.startActivityForResult(intent, 1);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			} else if (PermissionManager.getInstance(activity,
					null).hasPermission(activity,
					activity.crmClassList.getItems().get(index - 3).getClassid(),
					1)) {// 不是编辑
				// Reached once hasPermission with mode 1 passes for class index-3; for example
				// position 4 adds an object related to the second class in crmClassList.
				intent.setClass(activity, WAObjectAddActivity.class);
				intent.putExtra("WAObjectClassKey",
						"Contact");
				intent.putExtra("WAObjectObjectKey",
						activity.contactId);
				intent.putExtra("WAObjectRelateKey",
						activity.crmClassList.getItems().get(index - 3).getClassid());
				intent.putExtra("WAObjectIsRelateKey",
						true);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
		} else {
			// typeIndex -1 is set by onSubMenu(2) and selects the task type list loaded by
			// requestClassInfo("Task").
			if (activity.typeIndex == -1) {

				// The task permission is checked again here as well as in onSubMenu.
				if (PermissionManager.getInstance(activity.context,null).isBasicPermitted("CB08_07")) {
					intent.setClass(activity, CreatActionActivity.class);
					intent.putExtra("fromContact", "addContactRelatedActionDetail");
					intent.putExtra("relatedid", activity.contactId);
					intent.putExtra("name", activity.contactName);
					// Position minus one indexes the task type list; position 1 gives its first
					// type.
					intent.putExtra("typeid", 
							activity.typeList.getItems().get(index - 1).getTypeid());
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			} else {
				
				// Here typeIndex is at least 0, set by onSubMenu as position minus 3.
				CRMClass relateClass = activity.crmClassList.getItems().get(activity.typeIndex);
				if (PermissionManager.getInstance(activity,null).hasPermission(activity,
						relateClass.getClassid(),
						1)) {
					intent.setClass(activity, WAObjectAddActivity.class);
					intent.putExtra("WAObjectClassKey",
							"Contact");
					intent.putExtra("WAObjectObjectKey",
							activity.contactId);
					intent.putExtra("WAObjectRelateKey",
							relateClass.getClassid());
					// onSubMenu puts the header at 0, so position 2 maps to types.get(1).
					intent.putExtra("WAObjectTypeId", relateClass.getTypes()
							.get(index - 1).getTypeid());
					intent.putExtra("WAObjectIsRelateKey",
							true);
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(
							R.string.no_permission));
				}

				

			}
		}

	}

	

	@Override
	public void onBack() {
		
	}

	
	@Override
	public void onSubMenu(int index) {//加载二级

		// Position 2 expands tasks. typeIndex becomes 2-3 = -1, which onItemClick reads as the
		// task branch.
		if (index == 2) {
			if (PermissionManager.getInstance(activity.context,null)
					.isBasicPermitted("CB08_07")) {
				activity.typeIndex = index - 3;//对应在列表的角标
				activity.requestClassInfo("Task");
			} else {
				// On denial the menu is closed before the toast, so no task types are requested.
				activity.popupMenu.dismiss();
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}
		} else {
			ArrayList items = new ArrayList();
			// Header row at position 0, which is why item picks subtract one.
			items.add(new ActionSheetItem("操作", false, true));
			activity.typeIndex = index - 3;//对应在列表的角标
			CRMClass whichclassIndex = activity.crmClassList.getItems().get(index - 3);
			// A class with no types shows only the header.
			if (whichclassIndex.getTypes().size() > 0) {
				for (int j = 0; j < whichclassIndex.getTypes().size(); j++) {
					CRMType ct = whichclassIndex.getTypes().get(j);
					items.add(new ActionSheetItem(ct.getName(), false,
							false));
				}
			}
			// No permission check here; it happens when a type is picked in onItemClick.
			activity.popupMenu.animateOut(items);
		}

	}
}
