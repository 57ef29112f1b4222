/*
 * Popup-menu listener bound to one CRM type: a click asks the list activity to open the add screen
 * for that type's id and reports the click as handled.
 */
package wa.android.common.dynamicobject.objectlist;

import android.view.MenuItem;

import nc.vo.wa.component.crm.CRMType;

class ObjectTypeClickListener implements MenuItem.OnMenuItemClickListener{
	final WAObjectListActivity activity;
	final CRMType type;

	ObjectTypeClickListener(WAObjectListActivity activity,CRMType type){
		this.activity=activity;
		this.type=type;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.launchAddObjectOfType(this.type.getTypeid());
		return true;
	}

}
