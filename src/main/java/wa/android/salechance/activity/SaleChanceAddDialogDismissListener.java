/*
 * Dialog button listener for the add-sale-chance screen. Its click handler has an empty body, so
 * pressing the button adds no action of its own.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class SaleChanceAddDialogDismissListener implements DialogInterface.OnClickListener
{
    final SaleChanceAddActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    SaleChanceAddDialogDismissListener(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
