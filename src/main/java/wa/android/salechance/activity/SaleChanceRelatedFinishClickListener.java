/*
 * Closes the related sale chance list when its view is clicked, returning to the screen beneath
 * it.
 */
package wa.android.salechance.activity;

import android.view.View;

class SaleChanceRelatedFinishClickListener implements View.OnClickListener {
	
	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedFinishClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
