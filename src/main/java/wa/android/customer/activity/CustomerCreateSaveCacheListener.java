/*
 * Dialog button handler for the customer-create screen. On click it passes its cache key and the
 * CustomerCreateActivity.data name to the activity's draftManager, empties the form groups, and
 * then submits the create request.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerCreateSaveCacheListener implements DialogInterface.OnClickListener {
  final CustomerCreateActivity activity;
  final String cacheKey;
  
  CustomerCreateSaveCacheListener(CustomerCreateActivity activity, String cacheKey) {
    this.activity = activity;
    this.cacheKey = cacheKey;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.draftManager.hasStoredItem(cacheKey, "CustomerCreateActivity.data");
    activity.customerData.groups.clear();
    activity.submitCreate();
  }
}
