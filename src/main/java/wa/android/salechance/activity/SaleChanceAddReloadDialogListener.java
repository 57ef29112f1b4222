/*
 * Dialog button handler that rebuilds the add-sale-chance form from data already held instead of
 * fetching it again. It rebinds the form, restores the line value saved in preferences under
 * WACRMSALECHANCE_ plus the activity's preferenceKey, and asks ServiceClient to load the
 * WACRMSALECHANCE preference for the data key into its cache.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

import app.android.common.activity.ServiceActivity;
import wa.android.common.http.ServiceClient;

class SaleChanceAddReloadDialogListener implements
	    android.content.DialogInterface.OnClickListener
	{
	    final SaleChanceAddActivity activity;

	    @Override
	    public void onClick(DialogInterface dialog, int which)
	    {
	        activity.bindData();
            String key = "WACRMSALECHANCE_"+activity.preferenceKey;
	    	String curvalue = ServiceActivity.readPreference(key);
	    	activity.showLineRow(curvalue);
	    	ServiceClient.getInstance(activity).loadPreferenceToCache("WACRMSALECHANCE", activity.dataKey,activity);
	    }    

	    SaleChanceAddReloadDialogListener(SaleChanceAddActivity paramSaleChanceAddActivity)
	    {
	        activity = paramSaleChanceAddActivity;	        
	    }
	}
