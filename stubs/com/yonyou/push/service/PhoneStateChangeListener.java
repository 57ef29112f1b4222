// Stand-in for the push client's telephony watcher: when mobile data connects it asks the push
// manager to connect again.
package com.yonyou.push.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateChangeListener extends PhoneStateListener {
	private final Context context;

	public PhoneStateChangeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		if (state == TelephonyManager.DATA_CONNECTED) {
			PushManger.getInstence(context).connect();
		}
	}
}
