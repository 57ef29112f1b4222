/*
 * Click listener for the save button on the add-sale-chance screen; a click only delegates to the
 * activity's saveAndExit.
 */
package wa.android.salechance.activity;

import android.view.View;

class SaleChanceAddSaveClickListener implements View.OnClickListener
{
    final SaleChanceAddActivity activity;

    @Override
    public void onClick(View v)
    {
       activity.saveAndExit();
    }

    SaleChanceAddSaveClickListener(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
