package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * Neutral-button listener for the save-success dialog. It does nothing, so a click only closes the
 * dialog.
 */
class SaveSuccessDialogListener2 implements DialogInterface.OnClickListener {
    final ActionSaveCallback owner;

    SaveSuccessDialogListener2(ActionSaveCallback outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
