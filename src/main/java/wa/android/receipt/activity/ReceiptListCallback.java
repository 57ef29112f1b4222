package wa.android.receipt.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.receipt.list.ReceiptListCache;
import wa.component.ComponentResult;

/**
 * Handles the response for the grouped list request. The steps match ReceiptListQueryCallback, and
 * only the failure log text differs.
 */
class ReceiptListCallback implements ServiceActivity.ResponseCallback {
	final ReceiptListActivity activity;

	ReceiptListCallback(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult resResultVO) {
		this.activity.progressDialog.dismiss();
		if (resResultVO == null) {
			Logger2.log('e', ReceiptListActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			// The cache gets the application context, not the activity, before it parses the
			// instances.
			ReceiptListCache.setAppContext(this.activity.getApplicationContext());
			ReceiptListCache.applyResponse(resResultVO.getInstances(), this.activity);
			// The search bar, the checked states, then the list are refreshed from the cache just filled.
			this.activity.initSearchBar();
			this.activity.syncCheckedState();
			this.activity.showOrderList();
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		this.activity.progressDialog.dismiss();
		// The empty view appears on failure only when nothing is listed yet or on a refresh. The
		// dialog is always dismissed.
		if (this.activity.orderList.getAdapter() == null || this.activity.refreshPending) {
			this.activity.showPanelState(true, ReceiptListActivity.Side.RIGHT);
		}
		Logger2.log('d', ReceiptListActivity.class,
				"getOrderGroupsAndGetOrderCondition fail responsed");

	}
}
