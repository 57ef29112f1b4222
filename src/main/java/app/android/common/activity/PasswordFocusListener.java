/*
 * Updates login icons on password-field focus changes: gaining focus resets the account-set icon
 * and highlights the password icon, and losing focus resets only the password icon.
 */
package app.android.common.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class PasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PasswordFocusListener(final LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            activity.accountIcon
                    .setImageResource(R.drawable.login_icon_zhangtao_initial);
            activity.passwordIcon
                    .setImageResource(R.drawable.login_icon_password_focus);
        } else {
            activity.passwordIcon
                    .setImageResource(R.drawable.login_icon_password_initial);
        }
    }
}
