/*
 * Opens the login screen and finishes the welcome activity. Its login info is passed as the
 * logininfo extra only when that text is non-empty.
 */
package app.android.common.activity;

import android.content.Intent;
import android.text.TextUtils;

class LaunchLoginRunnable implements Runnable {
    final WelcomeActivity activity;

    LaunchLoginRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (!TextUtils.isEmpty(activity.loginInfo)) {
            intent.putExtra("logininfo", activity.loginInfo);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
