/*
 * Forwards each click on the view it is attached to to LoginActivity.handleClick.
 */
package app.android.common.activity;

import android.view.View;

class LoginClickListener implements android.view.View.OnClickListener {
    LoginClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    final LoginActivity activity;

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }

}
