/*
 * Opens settings from the main board for a result under request code 48, which Android delivers
 * back to MainBoardActivity's onActivityResult; CLEAR_TOP closes any screens above an existing
 * settings screen.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

class SettingOpenForResultListener implements View.OnClickListener {
	final MainBoardActivity activity;
	SettingOpenForResultListener(MainBoardActivity mainBoardActivity) {
		activity= mainBoardActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, 48);
	}

};
