/*
 * Item-click listener for the stock search result list. Its handler is empty, so tapping a result
 * row does nothing; it only keeps a reference to the activity.
 */
package wa.android.salechance.activity;

import android.view.View;
import android.widget.AdapterView;

class SaleChanceSearchStockResultItemClickListener implements AdapterView.OnItemClickListener
{
    final SaleChanceSearchStockActivity activity;

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
    }

    SaleChanceSearchStockResultItemClickListener(SaleChanceSearchStockActivity paramSaleChanceSearchStockActivity)
    {
        activity = paramSaleChanceSearchStockActivity;
    }
}
