/*
 * Positive-button handler for the success dialog that CustomerCreateSuccessCallback opens; a click
 * finishes the activity held by that callback.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerCreateFinishListener implements DialogInterface.OnClickListener {
    final CustomerCreateSuccessCallback callback;

    CustomerCreateFinishListener(CustomerCreateSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
    	callback.activity.finish();
    }
}
