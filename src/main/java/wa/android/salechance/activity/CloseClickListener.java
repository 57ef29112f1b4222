/*
 * Click handler that finishes the main sale chance activity, closing that screen when pressed.
 */
package wa.android.salechance.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SaleChanceMainActivity activity;
	
	CloseClickListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
