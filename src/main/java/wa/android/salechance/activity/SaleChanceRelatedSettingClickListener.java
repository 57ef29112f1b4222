/*
 * Opens the settings screen with FLAG_ACTIVITY_CLEAR_TOP. Unlike the schedule listener it does not
 * finish the related list, so the list remains unless the clear-top flag removes it.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import app.android.common.activity.SettingActivity;

/**
 * Start setting view
 *
 *
 */
class SaleChanceRelatedSettingClickListener implements View.OnClickListener {
	
	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedSettingClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
