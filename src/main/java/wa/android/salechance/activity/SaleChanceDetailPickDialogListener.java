/*
 * Callback for the stage picker dialog built from a list of SaleChanceGroup items. On a positive
 * button press it reads the entry at the activity's stageIndex, stores its name as selectedStageId
 * and submits the stage update; onConfirmed and other buttons do nothing.
 */
package wa.android.salechance.activity;

import java.util.List;

import wa.android.salechance.SaleChanceGroup;
import wa.android.common.ui.DialogUtil;

class SaleChanceDetailPickDialogListener implements
	DialogUtil.DialogCallback
{
	final SaleChanceDetailActivity activity;
	final List items;

    @Override
    public void onConfirmed()
    {
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType buttonType)
    {
        if (DialogUtil.ButtonType.POSITIVE.equals(buttonType))
        {
            // The group's name, not its key, is stored as selectedStageId, and stageIndex is read
            // at the moment the button is pressed.
            activity.selectedStageId = ((SaleChanceGroup)items.get(activity.stageIndex)).getName();
            activity.submitStageUpdate();
        }
    }

    SaleChanceDetailPickDialogListener(SaleChanceDetailActivity paramSaleChanceDetailActivity, List list)
    {
        activity = paramSaleChanceDetailActivity;
        items = list;
    }
}
