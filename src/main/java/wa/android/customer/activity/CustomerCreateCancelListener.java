/*
 * Dialog button handler for CustomerCreateActivity whose onClick body is empty, so a click runs no
 * code of its own.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerCreateCancelListener implements DialogInterface.OnClickListener {
    final CustomerCreateActivity activity;

    CustomerCreateCancelListener(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    }
}
