/*
 * Updates login icons on user-name focus changes: gaining focus resets the account-set icon to its
 * initial image and highlights the user-name icon, and losing focus resets only the user-name
 * icon.
 */
package app.android.common.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class UsernameFocusListener implements View.OnFocusChangeListener
{
    UsernameFocusListener(final LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus)
    {
        if (hasFocus)
        {
            activity.accountIcon
                    .setImageResource(R.drawable.login_icon_zhangtao_initial);
            activity.usernameIcon
                    .setImageResource(R.drawable.login_icon_username_focus);
        }
        else
        {
            activity.usernameIcon
                    .setImageResource(R.drawable.login_icon_username_initial);
        }
    }

    final LoginActivity activity;
}
