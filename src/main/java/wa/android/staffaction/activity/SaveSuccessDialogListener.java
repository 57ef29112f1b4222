/*
 * Button listener for the save success dialog; its empty handler means pressing the button only
 * closes that dialog.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class SaveSuccessDialogListener implements DialogInterface.OnClickListener {
    final SaveActionCallback owner;

    SaveSuccessDialogListener(SaveActionCallback saveActionCallback) {
        owner = saveActionCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
