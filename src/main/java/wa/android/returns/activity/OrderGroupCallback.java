/*
 * Handles the response to the order-group and search-condition request. On success it stores the
 * parsed result in ReturnsCache, then sets up search, syncs the selection and redraws the list. On
 * failure it only dismisses progress and ends any pending header or footer loading.
 */
package wa.android.returns.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.returns.data.ReturnsCache;
import wa.component.ComponentResult;

class OrderGroupCallback implements ServiceActivity.ResponseCallback {
    final ReturnsListActivity activity;

    OrderGroupCallback(ReturnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        activity.progressHelper.dismiss();
        if (resResultVO == null) {
            Logger2.log('e', ReturnsListActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
            return;
        }

        // The context is set before handleResponse because the cache opens its local database with
        // it.
        ReturnsCache.setContext(activity.getApplicationContext());
        ReturnsCache.handleResponse(resResultVO.getInstances());

        activity.initSearch();
        activity.syncSelection();
        activity.refreshReturnList();
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        activity.progressHelper.dismiss();
        if (activity.headerPending || activity.footerPending) {
            activity.orderListView.finishLoading();
        }
        Logger2.log('d',  ReturnsListActivity.class,
                "getOrderGroupsAndGetOrderCondition fail responsed");
    }
}
