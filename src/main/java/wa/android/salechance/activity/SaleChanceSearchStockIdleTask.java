/*
 * Runnable tied to the stock search activity whose run method has an empty body, so running it has
 * no effect.
 */
package wa.android.salechance.activity;

class SaleChanceSearchStockIdleTask implements Runnable
{
    final SaleChanceSearchStockActivity activity;

    @Override
    public void run()
    {
    }

    SaleChanceSearchStockIdleTask(SaleChanceSearchStockActivity paramSaleChanceSearchStockActivity)
    {
        activity = paramSaleChanceSearchStockActivity;
    }
}
