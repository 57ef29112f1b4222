/*
 * Dialog handler that discards the cached official-customer draft and reloads the form. It passes
 * its cache key to hasStoredItem, removes the WAASCUSTOMER preference, empties the groups and
 * requests fresh initial data.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class OfficialCustomerSaveCacheListener implements
		DialogInterface.OnClickListener {
	final OfficialCustomerCreateActivity activity;
	final String cacheKey;

	OfficialCustomerSaveCacheListener(OfficialCustomerCreateActivity activity,
			String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.componentHelper.hasStoredItem(cacheKey,
				"OfficialCustomerCreateActivity.data");
		ServiceClient.getInstance(activity).removePreference("WAASCUSTOMER",
				"OfficialCustomerCreateActivity.data", activity);
		// Groups are emptied before requestInitData is called.
		activity.contextData.groups.clear();
		activity.requestInitData();

	}
}
