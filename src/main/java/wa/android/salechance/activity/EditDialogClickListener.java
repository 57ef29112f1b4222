/*
 * Dialog button handler for the edit screen whose onClick does nothing, so the button has only the
 * dialog's own default effect.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class EditDialogClickListener implements DialogInterface.OnClickListener {

    final SaleChanceEditActivity activity;

    EditDialogClickListener(SaleChanceEditActivity p) {
        activity = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
