package wa.android.customer.activity;

import android.content.DialogInterface;

/**
 * Confirm button handler that binds the restored customerData into the detail view through
 * draftManager.
 */
class CustomerCreateConfirmListener implements DialogInterface.OnClickListener {
    final CustomerCreateActivity activity;

    CustomerCreateConfirmListener(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        this.activity.draftManager.bindForm(this.activity.customerData,
                this.activity, this.activity.detailView);
    }
}
