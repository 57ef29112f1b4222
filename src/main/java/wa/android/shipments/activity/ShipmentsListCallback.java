/*
 * Handles a list reply on the shipments list screen. The progress dialog is dismissed, and a
 * non-null reply is loaded into DispatchCache; then the search bar is built, checked items are
 * marked and the list is redrawn. On failure the empty view is shown under the same rule as in
 * OrderListCallback.
 */
package wa.android.shipments.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.shipments.cache.DispatchCache;
import wa.component.ComponentResult;

class ShipmentsListCallback implements ServiceActivity.ResponseCallback {

	// fields
	final ShipmentsListActivity activity;

	// ctor
	ShipmentsListCallback(ShipmentsListActivity shipmentslistactivity) {
		activity = shipmentslistactivity;
	}

	// methods
	@Override
	public void onSuccess(ComponentResult resResultVO) {
		// Dismissed before the null check, so the dialog also closes on a null reply.
		activity.progressDialog.dismiss();
		if (resResultVO == null) {
			Logger2.log('e', ShipmentsListActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		} else {
			DispatchCache.setAppContext(activity.getApplicationContext());
        	DispatchCache.loadDispatchList(resResultVO.getInstances(), activity);
        	// initSearchBar runs after the cache is loaded; OrderListCallback otherwise follows
        	// the same steps but skips it.
        	activity.initSearchBar();
        	activity.markCheckedItems();
			activity.refreshDispatchList();
		}
	}

	@Override
	public void onFailure(ComponentResult resResultVO) {
		activity.progressDialog.dismiss();
		// On failure the empty view appears only when nothing is listed yet or on a refresh.
		if (activity.listView.getAdapter() == null || activity.refreshing) {
        	activity.setEmptyState(true, ShipmentsListActivity.Side.RIGHT);
		}
		Logger2.log('d', ShipmentsListActivity.class,
				"getOrderGroupsAndGetOrderCondition fail responsed");
	}

}
