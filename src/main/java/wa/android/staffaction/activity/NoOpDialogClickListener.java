/*
 * Dialog button listener with an empty handler, so pressing the button only lets the dialog close
 * itself.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final CreatActionActivity activity;

    NoOpDialogClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
