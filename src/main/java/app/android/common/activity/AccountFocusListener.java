/*
 * Swaps the login screen's account-set and password icons and toggles the clear button as the
 * account-set field gains or loses focus, and opens the account list on focus. It only acts
 * through the LoginActivity it was built with.
 */
package app.android.common.activity;

import android.view.View;

import wa.u8.crm.mk.R;

class AccountFocusListener implements View.OnFocusChangeListener
{
    AccountFocusListener(final LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // On focus the keyboard is closed before the account list is shown; on loss the password
        // icon is also reset to its initial image, not just the account icon.
        if (hasFocus)
        {
            // 选择账套
            activity.closeKeyBoard();
            activity.accountIcon
                    .setImageResource(R.drawable.login_icon_zhangtao_focus);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.showAccountList();
        }
        else
        {
            activity.accountIcon
                    .setImageResource(R.drawable.login_icon_zhangtao_initial);
            activity.passwordIcon
                    .setImageResource(R.drawable.login_icon_password_initial);
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    final LoginActivity activity;
}
