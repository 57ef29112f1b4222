/*
 * Dialog button handler that retries loading the add-sale-chance form. It calls hasStoredItem on
 * the data store with the given key, clears the form groups so the new reply is not appended to
 * old ones, and fetches again.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class SaleChanceAddRetryDialogListener implements
	android.content.DialogInterface.OnClickListener
{
	final SaleChanceAddActivity activity;
	final String key;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.dataStore.hasStoredItem(key, activity.dataKey);
        activity.dataModel.groups.clear();
        activity.fetchData();
    }

    SaleChanceAddRetryDialogListener(SaleChanceAddActivity paramSaleChanceAddActivity, String s)
    {
        activity = paramSaleChanceAddActivity;
        key = s;
    }
}
