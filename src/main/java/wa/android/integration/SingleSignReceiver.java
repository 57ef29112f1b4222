package wa.android.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app for a single sign-on broadcast: with nobody signed in, from its launcher; signed in
 * to another server than the broadcast's "server", at the login; else at the screen of the
 * broadcast's message "type", or at the main screen when it has none. The app names the screens.
 */
public abstract class SingleSignReceiver extends BroadcastReceiver {

	protected abstract Class getLauncherActivity();

	protected abstract Class getMainActivity();

	protected abstract Class getLoginActivity();

	protected abstract Class getMessageActivity(String type);

	@Override
	public void onReceive(Context context, Intent intent) {
		String signedIn = SingleSignSession.getServerAddress();
		String server = intent.getStringExtra("server");
		Class target;
		if (signedIn == null) {
			target = getLauncherActivity();
		} else if (server != null && !server.equals(signedIn)) {
			target = getLoginActivity();
		} else if (intent.hasExtra("type")) {
			target = getMessageActivity(intent.getStringExtra("type"));
		} else {
			target = getMainActivity();
		}
		Intent open = new Intent(context, target);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(open);
	}
}
