/*
 * Opens SetConnectionActivity from the login screen when the bound view is clicked.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

class SetConnectionClickListener implements View.OnClickListener
{
    SetConnectionClickListener(final LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onClick(View arg0)
    {
        Intent changeConnConfigureIntent = new Intent(activity,
                SetConnectionActivity.class);
        // setFlags replaces any flags already on the intent; FLAG_ACTIVITY_CLEAR_TOP closes the
        // activities above an existing SetConnectionActivity in the task rather than stacking
        // another copy on top.
        changeConnConfigureIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(changeConnConfigureIntent);
    }

    final LoginActivity activity;
}
