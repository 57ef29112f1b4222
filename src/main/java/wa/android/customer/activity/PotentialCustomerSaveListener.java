/*
 * Dialog button handler for PotentialCustomerCreateActivity. A click refreshes the detail view,
 * then sets contextData.contextStruct from the ServiceClient preference stored under WAASCUSTOMER
 * with key PotentialCustomerCreateActivity.data, the key that PotentialCustomerSaveCallback
 * removes after a save.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class PotentialCustomerSaveListener implements DialogInterface.OnClickListener {
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerSaveListener(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        this.activity.refreshDetailView();
        this.activity.contextData.contextStruct = ServiceClient.getInstance(
                this.activity).getPreference("WAASCUSTOMER",
                "PotentialCustomerCreateActivity.data",
                this.activity);
    }
}
