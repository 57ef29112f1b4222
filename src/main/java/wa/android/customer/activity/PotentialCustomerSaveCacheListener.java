/*
 * Dialog handler that discards the cached potential-customer draft and reloads the form. It passes
 * its cache key to the formManager's hasStoredItem, removes the WAASCUSTOMER preference for
 * PotentialCustomerCreateActivity.data, empties the groups and requests initial data.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class PotentialCustomerSaveCacheListener implements
		DialogInterface.OnClickListener {
	final PotentialCustomerCreateActivity activity;
	final String cacheKey;

	PotentialCustomerSaveCacheListener(
			PotentialCustomerCreateActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.formManager.hasStoredItem(cacheKey,
				"PotentialCustomerCreateActivity.data");
		ServiceClient.getInstance(activity).removePreference("WAASCUSTOMER",
				"PotentialCustomerCreateActivity.data", activity);
		// The groups list is emptied before requestInitialData is called.
		activity.contextData.groups.clear();
		activity.requestInitialData();
	}
}
