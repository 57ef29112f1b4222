/*
 * When its dialog button is clicked, loads the context struct saved in preferences for the
 * official-customer create screen.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class OfficialCustomerLoadCacheListener implements
		DialogInterface.OnClickListener {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerLoadCacheListener(OfficialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 读取
		activity.refreshDetailView();
		// The view is refreshed first, and only then is the context struct replaced with the one
		// stored under WAASCUSTOMER and OfficialCustomerCreateActivity.data.
		activity.contextData.contextStruct = ServiceClient.getInstance(activity)
				.getPreference("WAASCUSTOMER",
						"OfficialCustomerCreateActivity.data", activity);

	}
}
