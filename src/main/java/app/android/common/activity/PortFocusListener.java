/*
 * Swaps the port field's icon on the connection settings screen between its focused and initial
 * drawables as the field gains or loses focus.
 */
package app.android.common.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class PortFocusListener implements View.OnFocusChangeListener {
	final SetConnectionActivity activity;
	PortFocusListener(SetConnectionActivity setConnectionActivity) {
		activity= setConnectionActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.portImage.setImageResource(R.drawable.connectionsettings_icon_port_focus);
		} else {
			activity.portImage.setImageResource(R.drawable.connectionsettings_icon_port_initial);
		}
	}

}
