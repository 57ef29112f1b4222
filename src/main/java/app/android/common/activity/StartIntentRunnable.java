/*
 * Opens the connection settings screen for a result under request code 33, which comes back to the
 * welcome activity.
 */
package app.android.common.activity;

import wa.android.common.server.IntentFactory;

class StartIntentRunnable implements Runnable {
    final WelcomeActivity activity;

    StartIntentRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(IntentFactory.createSetConnectionIntent(activity.getBaseContext()), 33);
    }

}
