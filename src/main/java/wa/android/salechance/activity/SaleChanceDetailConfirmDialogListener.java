/*
 * Callback for the stage-update success prompt. onConfirmed does nothing, and only a positive
 * button press makes the owning callback's detail activity refresh its detail.
 */
package wa.android.salechance.activity;

import wa.android.common.ui.DialogUtil;

class SaleChanceDetailConfirmDialogListener implements DialogUtil.DialogCallback
{
    final SaleChanceDetailComponentCallback owner;

    @Override
    public void onConfirmed()
    {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType buttonType)
    {
        if (DialogUtil.ButtonType.POSITIVE.equals(buttonType))
           owner.activity.refreshDetail();
    }

    SaleChanceDetailConfirmDialogListener(SaleChanceDetailComponentCallback paramSaleChanceDetailComponentCallback)
    {
        owner = paramSaleChanceDetailComponentCallback;
    }
}
