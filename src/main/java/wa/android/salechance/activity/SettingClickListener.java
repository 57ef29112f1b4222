/*
 * Opens the settings screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing settings activity comes
 * forward with those above it cleared; unlike schedule navigation, the main screen stays open.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import app.android.common.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener{
	final SaleChanceMainActivity activity;


	SettingClickListener(SaleChanceMainActivity activity){this.activity = activity; }

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
