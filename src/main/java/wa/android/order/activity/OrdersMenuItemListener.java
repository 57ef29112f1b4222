package wa.android.order.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import wa.android.order.cache.OrderCache;

/**
 * Handles a choice in the condition menu by storing its code and reloading orders from page 1.
 */
class OrdersMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OrdersMenuClickListener parentListener;

    OrdersMenuItemListener(OrdersMenuClickListener o) {
        parentListener = o;
    }

    @Override
    public boolean onMenuItemClick(MenuItem v) {
        String gn = v.getTitle().toString();
        parentListener.activity.handleTypeButton.setText(gn);
        // The title is the key into filterMap; a title missing from the map leaves groupCode
        // null.
        parentListener.activity.groupCode = (String) parentListener.activity.filterMap.get(gn);
        // Cache, page and search text are reset before refreshOrders so old groups are not mixed with
        // the new condition.
        OrderCache.getInstance().getGroupedItems().clear();
        OrderCache.getInstance().getGroupNames().clear();
        parentListener.activity.startLine = "1";
        parentListener.activity.searchBar.setText("");
        parentListener.activity.searchCondition = "";
        parentListener.activity.refreshOrders();
        return false;
    }
}
