/*
 * Positive-button handler for the PotentialCustomerEditCallback success dialog; it keeps the
 * callback, but its onClick is empty, so pressing it runs no code here.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class PotentialCustomerEditSuccessListener implements DialogInterface.OnClickListener {
    final PotentialCustomerEditCallback callback;

    PotentialCustomerEditSuccessListener(PotentialCustomerEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    }
}
