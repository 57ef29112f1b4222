/*
 * Confirmation button handler that closes the soft keyboard on the edit activity, reaching it
 * through the save callback that created it.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class EditSaveOkListener implements DialogInterface.OnClickListener {

    final EditSaveCallback parent;

    EditSaveOkListener(EditSaveCallback p) {
        parent = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.closeKeyBoard();
    }
}
