/*
 * Menu item handler that opens the add screen for the given CRM type, passing the type id as the
 * "typeid" extra and waiting for a result.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.MenuItem;

import nc.vo.wa.component.crm.CRMType;

class AddSaleChanceMenuListener implements MenuItem.OnMenuItemClickListener {
	final SaleChanceMainActivity activity;
	final CRMType type;
	
	AddSaleChanceMenuListener(SaleChanceMainActivity activity,CRMType type){
		this.activity = activity;
		this.type  = type;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent();
		intent.setClass(activity, SaleChanceAddActivity.class);
		intent.putExtra("typeid", type.getTypeid());
		// Request code 39 is the value onActivityResult receives when the add screen returns.
		activity.startActivityForResult(intent, 39);
		return true;
	}
}
