/*
 * Handles the reply to an order-list request on the shipments list screen. A non-null reply is
 * loaded into DispatchCache; then checked items are marked again and the list is redrawn. A null
 * reply, or a failure, dismisses the progress dialog and is logged. Unlike ShipmentsListCallback,
 * this callback does not rebuild the search bar.
 */
package wa.android.shipments.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.shipments.cache.DispatchCache;
import wa.component.ComponentResult;

class OrderListCallback implements ServiceActivity.ResponseCallback {

	// fields
	final ShipmentsListActivity activity;

	// ctor
	OrderListCallback(ShipmentsListActivity shipmentslistactivity) {
		activity = shipmentslistactivity;
	}

	@Override
	public void onSuccess(ComponentResult resResultVO) {
		if (resResultVO == null) {
			activity.progressDialog.dismiss();
			Logger2.log('e', ShipmentsListActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		} else {
        	DispatchCache.setAppContext(activity.getApplicationContext());
        	DispatchCache.loadDispatchList(resResultVO.getInstances(), activity);
        	// Marks are set on the freshly loaded cache before refreshDispatchList draws it.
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
				"getOrderList fail responsed");
	}

}
