/*
 * Positive-button handler for the success dialog that CustomerCreateErrorCallback opens; a click
 * finishes the activity held by that callback.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerCreateErrorFinishListener implements DialogInterface.OnClickListener {
    final CustomerCreateErrorCallback callback;

    CustomerCreateErrorFinishListener(CustomerCreateErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    	callback.activity.finish();
    }
}
