/*
 * Dialog click listener whose onClick does nothing, so its button only closes the dialog; the
 * stored activity reference is never read here.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class ActionDialogNoOpListener implements DialogInterface.OnClickListener {
    final CreateActionNewActivity activity;

    ActionDialogNoOpListener(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
