/*
 * Resubmits a past search when a row of the history list is tapped.
 */
package wa.android.order.activity;

/**
 * 搜索历史记录的点击事件
 *
 */
class SearchHistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrdersListActivity activity;

    SearchHistoryItemClickListener(OrdersListActivity o) {
        activity = o;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
        // Passes the tapped position with the value 1 to submitSearch, then leaves search mode.
        activity.searchBar.submitSearch(arg2, 1);
        activity.searchMode = false;
    }
}
