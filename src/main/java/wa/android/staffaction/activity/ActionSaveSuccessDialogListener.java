/*
 * Neutral-button listener for the save success dialog; onClick does nothing, so tapping only
 * closes the dialog.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class ActionSaveSuccessDialogListener implements DialogInterface.OnClickListener {
    final ActionSaveCallback owner;

    ActionSaveSuccessDialogListener(ActionSaveCallback outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
