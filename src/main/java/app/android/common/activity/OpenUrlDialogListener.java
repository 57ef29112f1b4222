/*
 * Handles the positive button of the version dialog from LoginResponseHandler. For dialog types 1
 * and 3 it opens the server's update URL in a viewer, and then it finishes the login activity on
 * every path.
 */
package app.android.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements android.content.DialogInterface.OnClickListener
{
    OpenUrlDialogListener(final LoginResponseHandler loginResponseHandler)
    {
        this.owner = loginResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (owner.owner.activity.dialogType)
        {
            case 1:// versiontolow
            case 3:// updateversion
                // A null or empty updateUrl skips the viewer; any exception from parsing the URL
                // or starting the activity finishes the login activity instead of propagating.
                if (owner.owner.activity.updateUrl != null
                        && !owner.owner.activity.updateUrl.equals(""))
                {
                    Uri uri;
                    try
                    {
                        uri = Uri.parse(owner.owner.activity.updateUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        owner.owner.activity.startActivity(intent);

                    }
                    catch (Exception e)
                    {
                        owner.owner.activity.finish();
                    }
                }
                break;
            default:
                break;
        }
        // Reached on every path, so the login screen closes whether or not the URL was opened.
        owner.owner.activity.finish();
    }

    final LoginResponseHandler owner;
}
