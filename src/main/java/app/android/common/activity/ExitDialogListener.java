/*
 * Handles the negative button of the version dialog that LoginResponseHandler shows, closing the
 * login activity for dialog types 1 to 4 and leaving it open for any other type.
 */
package app.android.common.activity;

import android.content.DialogInterface;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener
{
    ExitDialogListener(final LoginResponseHandler loginResponseHandler)
    {
        this.owner = loginResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // dialogType is read from the activity through LoginResponseHandler and its LoginHandler,
        // so it holds the value the response handler set just before showing the dialog.
        switch (owner.owner.activity.dialogType)
        {
            case 1:// versiontolow
            case 2:// versiontohigh
            case 3:// updateversion
            case 4://appnoexixts
                owner.owner.activity.finish();
                break;
            default:
                break;
        }
    }

    final LoginResponseHandler owner;
}
