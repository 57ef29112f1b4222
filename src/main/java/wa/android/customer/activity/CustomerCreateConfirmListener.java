package wa.android.customer.activity;

import android.content.DialogInterface;

/**
 * Confirm button handler that saves the current customerData and detail view through draftManager.
 */
class CustomerCreateConfirmListener implements DialogInterface.OnClickListener {
    final CustomerCreateActivity activity;

    CustomerCreateConfirmListener(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        this.activity.draftManager.save(this.activity.customerData,
                this.activity, this.activity.detailView);
    }
}
