/*
 * Button handler for the save-success dialog built by SaleChanceAddSaveCallback. Pressing the
 * button closes the soft keyboard through the activity reached via the owning callback.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class SaleChanceAddSaveSuccessDialogListener implements
        android.content.DialogInterface.OnClickListener
    {
    final SaleChanceAddSaveCallback owner;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	owner.activity.closeKeyBoard();
    }

    SaleChanceAddSaveSuccessDialogListener(SaleChanceAddSaveCallback paramSaleChanceAddSaveCallback)
    {
        owner = paramSaleChanceAddSaveCallback;
    }
    }
