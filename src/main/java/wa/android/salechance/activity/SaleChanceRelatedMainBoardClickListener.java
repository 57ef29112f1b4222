/*
 * Starts the main board screen from the related list with a plain intent. The list activity is not
 * finished, so it stays on the back stack beneath the main board.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import app.android.common.activity.MainBoardActivity;

/**
 * Return to mainboard view
 *
 *
 */
class SaleChanceRelatedMainBoardClickListener implements View.OnClickListener {
	
	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedMainBoardClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,MainBoardActivity.class);
		activity.startActivity(intent);
	}
	
}
