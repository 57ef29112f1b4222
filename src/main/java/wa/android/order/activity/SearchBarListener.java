/*
 * Reacts to search bar events for OrdersListActivity by switching between the order list container
 * and the search history list. Starting a search stores the text. Finishing a search resets paging
 * and the cached groups, then reloads orders. Showing history hides the type buttons and lists the
 * past searches.
 */
package wa.android.order.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import wa.android.common.view.SearchBarView;
import wa.android.order.cache.OrderCache;
import wa.u8.crm.mk.R;

/**
 * 查询事件的监听，此处可以返回的值比较多
 *
 */
class SearchBarListener implements SearchBarView.SearchListener {
    final OrdersListActivity activity;
    final ListView listView;
    final FrameLayout container;

    SearchBarListener(OrdersListActivity orderslistactivity, ListView listview, FrameLayout relativelayout) {
        activity = orderslistactivity;
        listView = listview;
        container = relativelayout;
    }

    /**
     * @param lb  搜索状态，0 开始，1 和 2 完成搜索，3 显示历史记录
     * @param lab 搜索历史记录
     * @param s   搜索的值
     */
    @Override
    public void onSearch(int lb, ArrayList<String> lab, String s) {
        switch (lb) {
            case 0:
                activity.showTypeButton.setVisibility(View.VISIBLE);
                activity.handleTypeButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                activity.searchMode = false;
                container.setVisibility(View.VISIBLE);
                // State 0 only stores the condition; no request is sent until state 1 or 2.
                activity.searchCondition = s;
                break;
            case 1:
            case 2:
                activity.showTypeButton.setVisibility(View.VISIBLE);
                activity.handleTypeButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                activity.searchMode = false;
                container.setVisibility(View.VISIBLE);
                activity.searchCondition = s;
                activity.startLine = "1";
                OrderCache.getInstance().getGroupNames().clear();
                OrderCache.getInstance().getGroupedItems().clear();
                activity.showEmptyState(false, OrdersListActivity.Side.RIGHT);
                activity.refreshOrders();
                break;
            case 3:
                // searchMode true marks the history list as shown; tapping a history row sets it
                // back to false.
                activity.searchMode = true;
                container.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                activity.showTypeButton.setVisibility(View.GONE);
                activity.handleTypeButton.setVisibility(View.GONE);
                // History strings are shown in the given order, using the history row layout.
                listView.setAdapter(new ArrayAdapter<String>(activity.getBaseContext(),
                        R.layout.layout_searchhistorylist, lab));
                break;
            default:
                break;
        }
    }
}
