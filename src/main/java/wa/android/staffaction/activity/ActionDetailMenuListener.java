/*
 * Turns taps on the activity detail page's drop-down menu into navigation: one entry opens the
 * edit screen, and the others open the object-add screen for a related class, each add gated by a
 * create-permission check. When a class entry opens a sub-menu, onSubMenu stores that class's
 * position in the activity's loadState and replaces the menu with a header plus the class's types.
 * A later onItemClick, while the menu reports it is not enabled, reads loadState back to know
 * which class the tapped type belongs to. All state lives on the shared ActionDetailActivity,
 * including the one intent that every branch retargets and starts.
 */
package wa.android.staffaction.activity;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

/**
 * 活动详情页菜单的回调<br>
 */
class ActionDetailMenuListener implements DropDownMenu.ActionSheetListener {
	/**
	 * Host page whose intent, actionId, creatableClasses, loadState and dropDownMenu this listener
	 * reads and writes; it is never replaced after construction.
	 */
	final ActionDetailActivity activity;

	/**
	 * 初始化构建
	 * 
	 * @param activity
	 *            父活动上下文
	 */
	ActionDetailMenuListener(ActionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int index) {
		// In the first-level menu (still enabled), index 1 is edit, and index n of 2 or more maps
		// to creatableClasses item n-2. Otherwise the menu lists the types of class loadState, and index n maps to
		// type n-1 because item 0 is the header.
		if (activity.dropDownMenu.isEnabled()) {
			if (index == 1) {// 编辑
				activity.intent.putExtra("actionid", activity.actionId);
				activity.intent.setClass(activity, ActionEditActivity.class);
				// Started for a result with request code 0, so the detail page learns when editing
				// ends; the add branches use plain startActivity instead.
				activity.startActivityForResult(activity.intent, 0);
			} else {
				// Example: a tap on index 3 checks and relates creatableClasses item 1, the same
				// class that is put into WAObjectRelateKey below.
				if (PermissionManager.getInstance(activity, null).hasPermission(activity,
						activity.creatableClasses.getItems().get(index - 2).getClassid(), 1)) {
					activity.intent.setClass(activity, WAObjectAddActivity.class);
					activity.intent.putExtra("WAObjectClassKey", "Activity");
					activity.intent.putExtra("WAObjectObjectKey", activity.actionId);
					activity.intent.putExtra("WAObjectRelateKey", activity.creatableClasses.getItems().get(index - 2)
							.getClassid());
					// Marks the new object as related to the current activity, whose id travels in
					// WAObjectObjectKey.
					activity.intent.putExtra("WAObjectIsRelateKey", true);
					activity.startActivity(activity.intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}
			}
		} else {
			CRMClass crmClass = activity.creatableClasses.getItems().get(activity.loadState);
			if (PermissionManager.getInstance(activity, null).hasPermission(activity, crmClass.getClassid(), 1)) {
				activity.intent.setClass(activity, WAObjectAddActivity.class);
				activity.intent.putExtra("WAObjectClassKey", "Activity");
				activity.intent.putExtra("WAObjectObjectKey", activity.actionId);
				activity.intent.putExtra("WAObjectRelateKey", crmClass.getClassid());
				// The chosen type id is sent as well, so the add screen opens for that type; for
				// example, index 2 picks the class's type 1.
				activity.intent.putExtra("WAObjectTypeId", crmClass.getTypes().get(index - 1).getTypeid());
				activity.intent.putExtra("WAObjectIsRelateKey", true);
				activity.startActivity(activity.intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
		}
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onSubMenu(int index) {
		ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		items.add(new ActionSheetItem("操作", false, true));
		// This records the class index whose types open, for the next onItemClick call.
		activity.loadState = index - 2;
		CRMClass crmClass = activity.creatableClasses.getItems().get(index - 2);
		// A class with no types yields a menu with only the header row.
		if (crmClass.getTypes().size() > 0) {
			for (int i = 0; i < crmClass.getTypes().size(); i++) {
				CRMType type = crmClass.getTypes().get(i);
				items.add(new ActionSheetItem(type.getName(), false, false));
			}
		}
		// The new item list replaces the current menu contents.
		activity.dropDownMenu.animateOut(items);
	}
}
