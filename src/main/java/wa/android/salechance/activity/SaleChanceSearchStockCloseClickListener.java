/*
 * Finishes the stock search screen when its close view is clicked; no search state is saved first.
 */
package wa.android.salechance.activity;

import android.view.View;

/**
 * Close click listener, finishes the search view
 *
 *
 */
class SaleChanceSearchStockCloseClickListener implements View.OnClickListener {

	final SaleChanceSearchStockActivity activity;

	SaleChanceSearchStockCloseClickListener(SaleChanceSearchStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
