/*
 * Dialog button handler holding a PotentialCustomerCreateActivity; its onClick is empty, so
 * clicking does nothing in this class.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class PotentialCustomerDialogListener implements DialogInterface.OnClickListener {
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerDialogListener(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    }
}
