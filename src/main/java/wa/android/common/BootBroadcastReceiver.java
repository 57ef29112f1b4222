/*
 * Reacts to the boot-completed broadcast by keeping the given context in a field and logging the
 * current time in milliseconds; any other action is ignored.
 */
package wa.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			this.context = context;
			Log.i("BootBroadcastReceiver123", "" + System.currentTimeMillis());
		}

	}

}
