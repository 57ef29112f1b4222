/*
 * Dialog button handler for PotentialCustomerCreateActivity; onClick has an empty body, so a click
 * runs no code of its own.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class PotentialCustomerCancelListener implements DialogInterface.OnClickListener {
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerCancelListener(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    }
}
