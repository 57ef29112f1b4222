/*
 * Handles a list refresh for OrdersListActivity. A non-null result is loaded into OrderCache and
 * the attention flags and list are redrawn. A failure closes the progress dialog and shows the
 * right-side empty state if no adapter is set yet or a refresh is pending.
 */
package wa.android.order.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.order.cache.OrderCache;
import wa.component.ComponentResult;

/**
 * 接收列表返回查询
 *
 */
class OrdersRefreshCallback implements ServiceActivity.ResponseCallback {
    final OrdersListActivity activity;

    OrdersRefreshCallback(OrdersListActivity i) {
        activity = i;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // A null result is ignored, which leaves the cache and the list as they were.
        if (result != null) {
            OrderCache.init(activity.getApplicationContext());
            OrderCache.loadFromResponse(result.getInstances());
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
    }
}
