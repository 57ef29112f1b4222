package wa.android.receipt.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.receipt.list.ReceiptListCache;
import wa.component.ComponentResult;

/**
 * Callback for the order list query. Success and failure match ReceiptListCallback, and only the
 * log text differs.
 */
class ReceiptListQueryCallback implements ServiceActivity.ResponseCallback {
	
	final ReceiptListActivity activity;

	ReceiptListQueryCallback(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult resResultVO) {
		this.activity.progressDialog.dismiss();
		if (resResultVO == null) {
			Logger2.log('e', ReceiptListActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {

			ReceiptListCache.setAppContext(this.activity.getApplicationContext());
			// applyResponse fills the shared cache, which the three refresh calls then read in
			// order.
			ReceiptListCache.applyResponse(resResultVO.getInstances(), this.activity);
			this.activity.refreshGroups();
			this.activity.refreshItems();
			this.activity.refreshPositions();
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		this.activity.progressDialog.dismiss();
		// Only a search or filtered view resets its empty view on failure.
		if (this.activity.isSearching || this.activity.isFiltered) {
			this.activity.emptyView.reset();
		}
		Logger2.log('d', ReceiptListActivity.class, "getOrderList fail responsed");

	}

}
