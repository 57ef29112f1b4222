/*
 * Pull-to-refresh and load-more handler for the stock search list. Both request a page with the
 * current search condition and page size, tagging the response callback with an action name.
 */
package wa.android.salechance.activity;

import wa.android.common.view.WALoadListView;

class SaleChanceSearchStockLoadListener implements WALoadListView.OnRefreshListener
{
    final SaleChanceSearchStockActivity activity;

    @Override
    public void onRefresh()
    {
        activity.startLine = 1;
        activity.stockList.clear();
        activity.stockAdapter.notifyDataSetChanged();
        activity.requestPage(activity.searchCondition, activity.startLine, 
                activity.pageSize, activity.new SearchResponseCallback("upRefreshSaleChanceListAction"));
    }

    @Override
    public void onLoadMore()
    {
        // Load-more requests from startLine + pageSize without changing startLine here; with start
        // 1 and size 20 it asks for lines from 21.
        activity.requestPage(activity.searchCondition, activity.startLine + activity.pageSize, activity.pageSize, 
                activity.new SearchResponseCallback("downLoadSaleChanceListAction"));
    }

    SaleChanceSearchStockLoadListener(SaleChanceSearchStockActivity paramSaleChanceSearchStockActivity)
    {
        activity = paramSaleChanceSearchStockActivity;
    }
}
