/*
 * Handles the grouped order-list query for OrdersListActivity. On success it closes the progress
 * dialog, loads the reply into the shared OrderCache, and rebuilds the search bar, attention flags
 * and list. On failure it shows the right-side empty state when no adapter is set yet or a refresh
 * is pending.
 */
package wa.android.order.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.cache.OrderCache;
import wa.component.ComponentResult;

/**
 * 接收分组查询
 *
 */
class OrdersListCallback implements ServiceActivity.ResponseCallback {
    final OrdersListActivity activity;

    OrdersListCallback(OrdersListActivity i) {
        activity = i;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();
        if (result == null) {
            Logger2.log('e', OrdersListActivity.class, "componentinstancesVO in resResultVO is null ! ");
        } else {//fill cache
            // The cache is initialised with the application context before the reply is loaded
            // into it. The search bar, attention flags and list that follow are all rebuilt from
            // that freshly loaded cache.
            OrderCache.init(activity.getApplicationContext());
            OrderCache.loadFromResponse(result.getInstances());
            activity.initSearchBar();
            activity.syncAttentionFlags();
            activity.showOrderList();
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        activity.progressDialog.dismiss();
        if (activity.orderListView.getAdapter() == null || activity.refreshPending) {
            activity.showEmptyState(true, OrdersListActivity.Side.RIGHT);
        }
        Logger2.log('d', OrdersListActivity.class, "getOrderGroupsAndGetOrderCondition fail responsed");
    }
}
