/*
 * Menu-item handler that opens ClueCreateActivity for one CRM type, passing that type's id as the
 * "typeid" extra and starting the screen for a result from ClueMainActivity.
 */
package wa.android.clue.activity;

import android.content.Intent;
import android.view.MenuItem;

import nc.vo.wa.component.crm.CRMType;

import wa.android.clue.cluecreate.ClueCreateActivity;

class ClueCreateMenuListener implements MenuItem.OnMenuItemClickListener {

	final ClueMainActivity activity;
	
	final CRMType type;
	
	ClueCreateMenuListener(ClueMainActivity activity, CRMType type){
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem menu) {
		Intent intent = new Intent();
		intent.setClass(activity, ClueCreateActivity.class);
		intent.putExtra("typeid", type.getTypeid());
		// The result returns to ClueMainActivity.onActivityResult with request code 39.
		activity.startActivityForResult(intent,
				39);
		return true;
	}

}
