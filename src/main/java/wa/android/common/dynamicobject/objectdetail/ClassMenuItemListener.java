/*
 * Menu click listener that opens the related creation list for the CRMClass given at construction.
 * It returns true, so the click counts as consumed.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.view.MenuItem;

import nc.vo.wa.component.crm.CRMClass;

class ClassMenuItemListener implements MenuItem.OnMenuItemClickListener {

	ClassMenuItemListener(WAObjectDetailActivity activity, CRMClass crmClass) {
		this.activity = activity;
		this.crmClass = crmClass;
	}

	final WAObjectDetailActivity activity;
	final CRMClass crmClass;
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.openRelatedCreationList(crmClass);
		return true;
	}

}
