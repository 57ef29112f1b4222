/*
 * Click listener that sends the sale-chance form to the server and picks the call by the
 * activity's editMode flag: submitData when it is false, submitEdit when it is true.
 */
package wa.android.salechance.activity;

import android.view.View;

class SaleChanceAddToggleClickListener implements View.OnClickListener
{
    final SaleChanceAddActivity activity;

    @Override
    public void onClick(View v)
    {
    	if (!activity.editMode)
        {
            activity.submitData();           
        } else
        {        	
            activity.submitEdit();
        }
        
    }

    SaleChanceAddToggleClickListener(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
