/*
 * Dialog callback for the settings screen that clears the external cache when the positive button
 * is pressed, then confirms with a short toast.
 */
package app.android.common.activity;

import android.widget.Toast;

import wa.android.common.util.CacheCleaner;
import wa.android.common.ui.DialogUtil;
import wa.u8.crm.mk.R;

class ClearCacheDialogCallback implements DialogUtil.DialogCallback {
	final SettingActivity activity;
	ClearCacheDialogCallback(SettingActivity settingActivity) {
		activity= settingActivity;
	}
	@Override
	public void onConfirmed() {

	}

	@Override
	public void onButtonClicked(DialogUtil.ButtonType type) {
		// Only the positive button acts; the negative button and onConfirmed leave everything
		// unchanged.
		if (type == DialogUtil.ButtonType.POSITIVE) {
			// 确认
			CacheCleaner.clearExternalCache(activity);
			Toast.makeText(activity, R.string.clear_cache_success,
					Toast.LENGTH_SHORT).show();
		} else if (type == DialogUtil.ButtonType.NEGATIVE) {
			// 取消
		}

	}
}
