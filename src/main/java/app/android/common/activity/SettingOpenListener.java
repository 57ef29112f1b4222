/*
 * Opens the settings screen from the main board without expecting a result; CLEAR_TOP closes any
 * screens above an existing settings screen in the task.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

class SettingOpenListener implements View.OnClickListener {
	final MainBoardActivity activity;

	SettingOpenListener(MainBoardActivity mainBoardActivity) {
		activity= mainBoardActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
};
