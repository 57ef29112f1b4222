/*
 * Main-thread handler that opens the connection settings screen when it receives message 0, which
 * ReconnectDialogCallback posts after the user confirms.
 */
package app.android.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginRedirectHandler extends Handler {
	final SettingItemClickListener listener;

	LoginRedirectHandler(SettingItemClickListener itemClickListener) {
		listener = itemClickListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Other message codes fall through to the base handler without opening anything.
		case 0:
			listener.activity.startActivity(new Intent(
					listener.activity.getApplicationContext(),
					SetConnectionActivity.class));
			break;
		}
		super.handleMessage(msg);
	}
}
