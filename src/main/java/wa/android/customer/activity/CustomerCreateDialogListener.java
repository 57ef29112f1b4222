/*
 * Dialog button handler bound to a CustomerCreateActivity; its onClick is empty, so clicking it
 * triggers nothing in this class.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerCreateDialogListener implements DialogInterface.OnClickListener {
    final CustomerCreateActivity activity;

    CustomerCreateDialogListener(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    }
}
