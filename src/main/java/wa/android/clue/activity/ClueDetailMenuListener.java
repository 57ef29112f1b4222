/*
 * Turns action-sheet taps on the clue detail screen into permission-checked actions: submit, edit,
 * add a related object, or create an action for the current clue. When a submenu entry is picked,
 * onSubMenu runs first and stores that choice in the activity's shared classCount field, and for
 * class entries it also rebuilds the sheet with that class's types. A later onItemClick uses
 * popupMenu.isEnabled() and classCount to decide which list its index points into. Every id passed
 * on (clueId, clueName, class and type ids) is read straight from ClueDetailActivity fields.
 */
package wa.android.clue.activity;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import wa.android.clue.clueedit.ClueEditActivity;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.common.server.PermissionManager;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

/**
 * Handles the detail screen's action sheet. While the main sheet is showing, the chosen entry
 * submits, edits or adds a related object. Otherwise the chosen entry comes from a type submenu
 * chosen through classCount.
 */
class ClueDetailMenuListener implements DropDownMenu.ActionSheetListener {
	/**
	 * Owning detail screen. Its menuItems, crmClassList, crmTypes, classCount and popupMenu are
	 * read and written directly by both callbacks.
	 */
	final ClueDetailActivity activity;
	
	ClueDetailMenuListener(ClueDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(int indexItem) {
		Intent intent = new Intent();
		if (activity.popupMenu.isEnabled()) {
			Log.e("indexItem", "" + indexItem);
			// indexItem is 1-based relative to menuItems. Only a main-menu click indexes menuItems;
			// a submenu position may lie beyond it.
			ActionSheetItem item = (ActionSheetItem) activity.menuItems.get(indexItem - 1);
			// Submit and resubmit share one branch, matched by label text, and both need basic
			// permission CB0101_20. Any other label falls through to edit or to related-add.
			if (item.getText().equals(activity.getString(R.string.submit_button_name))
					|| item.getText().equals(activity.getString(R.string.resubmit_button_name))) {

				if (PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0101_20")) {
					activity.submit();
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			} else if (activity.getString(R.string.object_edit).equals(item.getText())) {

				if (PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0101_01")) {
					intent.setClass(activity, ClueEditActivity.class);
					intent.putExtra("clueedit.id", activity.clueId);
					// Started with request code 1, so the edit screen's result comes back to
					// ClueDetailActivity.
					activity.startActivityForResult(intent,1);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}

			} else {
				// Any other main entry maps to crmClassList at indexItem - 3, so two entries come
				// before the classes in menuItems. For example, indexItem 4 selects class index 1.
				// Permission is checked at level 1 for that class id.
				if (PermissionManager.getInstance(activity, null).hasPermission(activity,
						((CRMClass) activity.crmClassList.getItems().get(indexItem - 3)).getClassid(),
						1)) {
					intent.setClass(activity, WAObjectAddActivity.class);
					intent.putExtra("WAObjectClassKey", "Lead");// 线索
					intent.putExtra("WAObjectObjectKey", activity.clueId);// 线索ID
					intent.putExtra("WAObjectRelateKey", ((CRMClass) activity.crmClassList.getItems().get(indexItem - 3)).getClassid());
					intent.putExtra("WAObjectIsRelateKey", true);
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			}
		} else {
			// A classCount of -1 is set by onSubMenu for entry 2. It means the submenu
			// lists crmTypes for a new action, not the types of a class.
			if (activity.classCount == -1) {
				intent.setClass(activity, CreatActionActivity.class);
				intent.putExtra("fromclue", "addLeadRelatedActionDetail");
				intent.putExtra("relatedid", activity.clueId);
				intent.putExtra("name", activity.clueName);
				// indexItem - 1 turns the 1-based position into a crmTypes index, so position 1
				// selects the first type.
				intent.putExtra("typeid", ((CRMType) activity.crmTypes.getItems().get(indexItem - 1)).getTypeid());
				intent.setClass(activity, CreatActionActivity.class);
				activity.startActivity(intent);
			} else {

				// classCount holds the index stored by onSubMenu (which - 3), so this is the class
				// whose types filled the sheet.
				CRMClass crmc = (CRMClass) activity.crmClassList.getItems().get(activity.classCount);

				if (PermissionManager.getInstance(activity, null).hasPermission(activity, crmc.getClassid(),
						1)) {
					intent.setClass(activity, WAObjectAddActivity.class);
					intent.putExtra("WAObjectClassKey", "Lead");// 线索
					intent.putExtra("WAObjectObjectKey", activity.clueId);// 线索ID
					intent.putExtra("WAObjectRelateKey", crmc.getClassid());
					// The type is picked by indexItem - 1, in the order onSubMenu added the types
					// to the sheet.
					intent.putExtra("WAObjectTypeId", ((CRMType) crmc.getTypes().get(indexItem - 1)).getTypeid());
					intent.putExtra("WAObjectIsRelateKey", true);
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			}

		}

		
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onSubMenu(int which) {

		// Entry 2 opens action types and needs CB08_07. Any other entry is a related class at
		// crmClassList index which - 3.
		if (which == 2) {
			if (PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB08_07")) {
				// which - 3 is -1 here. onItemClick reads that value as the action-type
				// submenu.
				activity.classCount = which - 3;
				activity.loadRelatedClass("Task");
			} else {
				// Without permission the sheet is dismissed so no half-opened submenu is left
				// showing.
				activity.popupMenu.dismiss();
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
		} else {
			ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
			// A header row labelled 操作 comes before the type rows and is built with different
			// flags (false, true).
			items.add(new ActionSheetItem("操作", false, true));
			// Stored before the sheet is rebuilt so onItemClick can find the class again. For
			// example, which 4 stores 1 and lists the types of crmClassList item 1.
			activity.classCount = which - 3;
			CRMClass crmc = (CRMClass) activity.crmClassList.getItems().get(which - 3);
			// A class with no types gives a sheet that holds only the header.
			if (crmc.getTypes().size() > 0) {
				for (int i = 0; i < crmc.getTypes().size(); i++) {
					CRMType type = (CRMType) crmc.getTypes().get(i);
					items.add(new ActionSheetItem(type.getName(),false,false));
				}
			}
			activity.popupMenu.animateOut(items);
		}
	}

	
}
