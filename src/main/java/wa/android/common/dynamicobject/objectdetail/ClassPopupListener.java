/*
 * Drives the drop-down action sheet for editing and creating related objects. In the top sheet
 * (popupMenu enabled), position 1 opens edit and position p of 2 or more opens creationClassList
 * item p - 2. onSubMenu swaps in that class's type list and records its index in selectedIndex.
 * onItemClick reads that index while the menu is disabled, then starts creation with the picked
 * type id.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.util.Log;

import java.util.ArrayList;

import nc.vo.wa.component.crm.CRMClass;
import nc.vo.wa.component.crm.CRMType;

import wa.android.common.view.menu.ActionSheetItem;
import wa.android.common.view.menu.DropDownMenu;

class ClassPopupListener implements DropDownMenu.ActionSheetListener {

	ClassPopupListener(WAObjectDetailActivity activity) {
		this.activity = activity;
	}

	final WAObjectDetailActivity activity;
	@Override
	public void onItemClick(int position) {
		if (activity.popupMenu.isEnabled()) {
			if (position == 1) {
				Log.e("slect", "编辑");
				activity.openEdit();
			} else {
				CRMClass crmClass = activity.creationClassList.getItems()
						.get(position - 2);
				activity.openRelatedCreationList(crmClass);

			}
		} else {
			// In the type submenu, position 0 is the header item added in onSubMenu. Position p
			// therefore picks type p - 1.
			CRMClass crmClass = activity.creationClassList.getItems().get(activity.selectedIndex);
			CRMType crmType = crmClass.getTypes().get(position - 1);
			activity.gotoCreate(crmClass, crmType.getTypeid());
		}
		// The menu is dismissed after every pick, in both states.
		activity.popupMenu.dismiss();
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onSubMenu(int dataSize) {
		// Uses the same offset as the top sheet: dataSize 3 selects class index 1.
		activity.selectedIndex = dataSize - 2;
		CRMClass crmClass = activity.creationClassList.getItems().get(activity.selectedIndex);
		final ArrayList<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
		// This header item makes every type's position one higher than its index in getTypes.
		items.add(new ActionSheetItem("操作", false, true));
		if (crmClass.getTypes().size() > 0) {
			for (int i2 = 0; i2 < crmClass.getTypes().size(); i2++) {
				CRMType crmType = crmClass.getTypes().get(i2);
				items.add(new ActionSheetItem(crmType.getName(), false, false));
			}
		}
		activity.popupMenu.animateOut(items);

	}

}
