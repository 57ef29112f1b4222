/*
 * Click listener for the list dialog's cancel button; it calls i() on the owning
 * ListDialogFragment.
 */
package wa.android.common.ui;

import android.view.View;

class ListCancelClickListener implements View.OnClickListener {
    final ListDialogFragment dialog;

    ListCancelClickListener(ListDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.i();
    }
}
