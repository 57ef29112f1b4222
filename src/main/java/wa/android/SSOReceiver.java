/*
 * Supplies SingleSignReceiver with the activity classes it should open: the welcome, main board
 * and login screens, plus a message screen chosen by type.
 */
package wa.android;

import app.android.common.activity.LoginActivity;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.WelcomeActivity;
import wa.android.integration.SingleSignReceiver;
import wa.android.message.activity.MessageMainActivity;
import wa.android.task.activity.TaskMainActivity;

public class SSOReceiver extends SingleSignReceiver {

	@Override
	protected Class getLauncherActivity() {
 		return WelcomeActivity.class;
	}

	@Override
	protected Class getMainActivity() {
		return MainBoardActivity.class;
	}

	@Override
	protected Class getLoginActivity() {
		return LoginActivity.class;
	}

	@Override
	protected Class getMessageActivity(String type) {
		// "1" maps to the task screen and "0" to the message screen. Anything else goes to the
		// main board, null included, because calling equals on the literal never throws on null.
		return ("1".equals(type)) ?
				TaskMainActivity.class :
					("0".equals(type) ?
							MessageMainActivity.class :
							MainBoardActivity.class);
	}
}
