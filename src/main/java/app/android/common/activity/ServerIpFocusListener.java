/*
 * Swaps the server address field's icon on the connection settings screen between its focused and
 * initial drawables as focus moves in and out.
 */
package app.android.common.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class ServerIpFocusListener implements View.OnFocusChangeListener {
	final SetConnectionActivity activity;
	ServerIpFocusListener(SetConnectionActivity setConnectionActivity) {
		activity= setConnectionActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.ipImage.setImageResource(R.drawable.connectionsettings_icon_serverip_focus);
		} else {
			activity.ipImage.setImageResource(R.drawable.connectionsettings_icon_serverip_initial);
		}
	}
}
