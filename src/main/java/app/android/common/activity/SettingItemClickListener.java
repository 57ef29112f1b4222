/*
 * Handles taps on the settings list. A row whose target is the connection screen asks for
 * confirmation first, other rows with a target open it directly, and a row with no target and id 0
 * runs the header action.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.DialogUtil;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Class<?> target = ((MenuItem2) activity.menuItems.get(position))
				.getTarget();
		if (target != null) {
			// Class.toString gives "class " plus the full name, so this matches by name. The
			// handler is set before the dialog so ReconnectDialogCallback can post to it on
			// confirm.
			if (target.toString().contains("SetConnectionActivity")) {
				activity.loginHandler = new LoginRedirectHandler(this);
				DialogUtil.DialogCallback callback = new ReconnectDialogCallback(this);
				DialogUtil.showTextDialog(null, "修改连接将重新登录",
						activity.buttonLabels, activity, callback);
				// When connectionChanged is set, the connection screen is also opened here
				// directly.
				if (activity.connectionChanged) {
					activity.startActivity(new Intent(activity
							.getApplicationContext(),
							SetConnectionActivity.class));
				}
			} else {
				Intent intent = new Intent(activity.getBaseContext(), target);
				activity.startActivity(intent);
			}
		} else if (id == 0L) {
			activity.onHeaderClicked();
		}
	}
}
