/*
 * Forwards popup menu item clicks on the order detail screen to the activity's handlePopupItem and
 * returns its result unchanged.
 */
package wa.android.order.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class OrderDetailMenuItemListener implements PopupMenuHelper.MenuItemClickListener {
	final OrderDetailActivity activity;
	
	OrderDetailMenuItemListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		return activity.handlePopupItem(item);
	}

}
