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
			// Groups, then items, then positions are refreshed from the cache just filled.
			this.activity.refreshGroups();
			this.activity.refreshItems();
			this.activity.refreshPositions();
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		this.activity.progressDialog.dismiss();
		// Only a search or filtered view resets the empty view on failure. The dialog is always
		// dismissed.
		if (this.activity.isSearching || this.activity.isFiltered) {
			this.activity.emptyView.reset();
		}
		Logger2.log('d', ReceiptListActivity.class,
				"getOrderGroupsAndGetOrderCondition fail responsed");

	}
}
