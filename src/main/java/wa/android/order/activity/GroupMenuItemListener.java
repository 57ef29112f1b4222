package wa.android.order.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import wa.android.order.cache.OrderCache;

/**
 * 点击分组按钮的点击事件
 *
 */
class GroupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OrdersListMenuClickListener host;

    GroupMenuItemListener(OrdersListMenuClickListener o) {
        host = o;
    }

    //设置分堆信息
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String groupName = item.getTitle().toString();
        host.activity.showTypeButton.setText(groupName);
        // The menu title is the key into filterMap, so titles must match its keys; an unmatched
        // title gives a null time range.
        host.activity.timeRange = (String) host.activity.filterMap.get(groupName);
        // Restarts at page 1 with cleared cache and search text, so the new group loads from
        // scratch.
        host.activity.startLine = "1";
        OrderCache.getInstance().getGroupedItems().clear();
        OrderCache.getInstance().getGroupNames().clear();
        host.activity.searchBar.setText("");
        host.activity.searchCondition = "";
        host.activity.refreshOrders();
        return false;
    }
}
