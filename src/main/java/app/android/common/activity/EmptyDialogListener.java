/*
 * Dialog click listener whose onClick does nothing; LoginButtonClickListener passes it to setItems
 * of the change-password dialog, so item clicks there have no effect.
 */
package app.android.common.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener
{

    EmptyDialogListener(LoginButtonClickListener loginButtonClickListener)
    {
        this.owner = loginButtonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final LoginButtonClickListener owner;
}
