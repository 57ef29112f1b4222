/*
 * Callback for the dialog warning that changing the connection means logging in again; the
 * positive button posts message 0 to the settings activity's loginHandler.
 */
package app.android.common.activity;

import wa.android.common.ui.DialogUtil;

class ReconnectDialogCallback implements DialogUtil.DialogCallback {
	final SettingItemClickListener listener;
	ReconnectDialogCallback(SettingItemClickListener itemClickListener) {
		listener= itemClickListener;
	}
	@Override
	public void onConfirmed() {
	}

	@Override
	public void onButtonClicked(DialogUtil.ButtonType type) {
		switch (type) {
		case POSITIVE:
			// SettingItemClickListener assigns loginHandler before it shows this dialog.
			listener.activity.loginHandler.sendEmptyMessage(0);
		default:
			break;
		}
	}
}
