/*
 * Switches the orders list between its two modes from the action bar's navigation list. Entry 0
 * leaves handle mode, entry 1 enters it, any other entry does nothing, and false is returned in
 * every case.
 */
package wa.android.order.activity;

import android.support.v7.app.ActionBar;

class OrdersListNavigationListener implements ActionBar.OnNavigationListener {
	
	final OrdersListActivity activity;
	
	OrdersListNavigationListener(OrdersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		if (itemPosition == 0) {
			activity.exitHandleMode();
		}
		if (itemPosition == 1) {
			activity.enterHandleMode();
		}
		return false;
	}

}
