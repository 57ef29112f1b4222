/*
 * Handles a page of the returns list: on success it merges the parsed response into ReturnsCache,
 * syncs the selection and redraws the list; on failure it dismisses progress and ends any pending
 * header or footer loading.
 */
package wa.android.returns.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.returns.data.ReturnsCache;
import wa.component.ComponentResult;

class OrderListCallback implements ServiceActivity.ResponseCallback {
    final ReturnsListActivity activity;

    OrderListCallback(ReturnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        // A null result ends a refresh in progress and returns without touching the cache.
        if (resResultVO == null) {
            activity.progressHelper.dismiss();
            if (activity.headerPending || activity.footerPending) {
                activity.orderListView.finishLoading();
            }
            Logger2.log('e', ReturnsListActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
            return;
        }

        // setContext must come before handleResponse, which opens the returns database with that
        // context.
        ReturnsCache.setContext(activity.getApplicationContext());
        ReturnsCache.handleResponse(resResultVO.getInstances());
        activity.syncSelection();
        activity.refreshReturnList();
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        // Unlike onSuccess, failure leaves the cache and the shown list as they were.
        activity.progressHelper.dismiss();
        if (activity.headerPending || activity.footerPending) {
            activity.orderListView.finishLoading();
        }
        Logger2.log('d',  ReturnsListActivity.class,
                "getOrderList fail responsed");
    }
}
