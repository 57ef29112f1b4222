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
			// applyResponse fills the shared cache, which the three calls then read in order.
			ReceiptListCache.applyResponse(resResultVO.getInstances(), this.activity);
			this.activity.bindReceiptData();
			this.activity.syncCheckedState();
			this.activity.showOrderList();
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		this.activity.progressDialog.dismiss();
		// The empty view appears on failure only when nothing is listed yet or on a refresh.
		if (this.activity.orderList.getAdapter() == null || this.activity.refreshPending) {
			this.activity.showPanelState(true, ReceiptListActivity.Side.RIGHT);
		}
		Logger2.log('d', ReceiptListActivity.class, "getOrderList fail responsed");

	}

}
