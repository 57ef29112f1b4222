package app.android.common.activity;

import android.content.DialogInterface;

/** Cancels the password change: the dialog closes and no login is sent. */
class PasswordCancelListener implements DialogInterface.OnClickListener
{
    PasswordCancelListener(LoginButtonClickListener loginButtonClickListener)
    {
        this.owner = loginButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.changingPassword = false;
        dialog.dismiss();
    }

    final LoginButtonClickListener owner;
}
