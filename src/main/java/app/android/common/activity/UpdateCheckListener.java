/*
 * Runs after the welcome activity's update check and decides whether to show a download prompt.
 * The prompt appears only when the isRemindDownloadUU preference is false or missing and
 * PackageUtil reports the app as not installed. In every other case, the server check is posted
 * after the activity's delay.
 */
package app.android.common.activity;

import android.content.Context;
import android.content.SharedPreferences;

import wa.android.common.ui.DialogUtil;
import wa.android.common.util.PackageUtil;
import wa.u8.crm.mk.R;

class UpdateCheckListener implements ServiceActivity.UpdateCheckCallback {
	final WelcomeActivity activity;

	UpdateCheckListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateCheck() {
		// The same preferences object goes to the dialog listener, so it can record that the
		// reminder was shown.
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		if (!preferences.getBoolean("isRemindDownloadUU", false)) {
			if (!PackageUtil.isAppInstalled(activity)) {
				DialogUtil.showTextDialog(
						activity.getString(R.string.madialog_title_tishi),
						activity.getString(R.string.welcome_check_uu_tishi),
						new String[] { activity.getString(R.string.confirm),
								activity.getString(R.string.cancel) },
						activity, new UpdateDialogListener(this, preferences));
			} else {
				activity.handler.postDelayed(activity.serverCheckRunnable,
						activity.delayMillis);
			}
		} else {
			activity.handler
					.postDelayed(activity.serverCheckRunnable, activity.delayMillis);
		}
	}
}
