/*
 * Second dialog click listener with an empty onClick, so its button only closes the dialog; the
 * stored activity goes unused here.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class ActionDialogNoOpListener2 implements DialogInterface.OnClickListener {
    final CreateActionNewActivity activity;

    ActionDialogNoOpListener2(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
