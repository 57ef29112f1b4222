/*
 * Menu handler that opens CreatActionActivity for the CRM type bound at construction, passing its
 * type id as typeid.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.view.MenuItem;

import nc.vo.wa.component.crm.CRMType;

class CreateActionMenuListener implements MenuItem.OnMenuItemClickListener {
	final ActionMainActivity activity;
	final CRMType type;

	CreateActionMenuListener(ActionMainActivity activity,
			CRMType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent();
		intent.setClass(this.activity,
				CreatActionActivity.class);
		intent.putExtra("typeid", this.type.getTypeid());
		// The activity's result handling must match request code 39; returning true marks the menu
		// click as handled.
		this.activity.startActivityForResult(intent, 39);
		return true;
	}
}
