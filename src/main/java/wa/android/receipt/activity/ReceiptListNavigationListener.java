/*
 * Action-bar navigation listener for the receipt list that acts on no selection.
 */
package wa.android.receipt.activity;

import android.support.v7.app.ActionBar;

class ReceiptListNavigationListener implements ActionBar.OnNavigationListener {
	
	final ReceiptListActivity activity;

	ReceiptListNavigationListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Returning false tells the action bar the selection was not handled.
		return false;
	}

}
