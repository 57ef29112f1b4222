/*
 * Forwards each popup menu item click to the activity's handleMenuAction and returns its boolean
 * unchanged.
 */
package wa.android.customer.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class MenuItemListener implements PopupMenuHelper.MenuItemClickListener
{
	final CustomerDetailActivity activity;
	
	MenuItemListener(CustomerDetailActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onMenuItemClicked(MenuItem item)
	{
		return activity.handleMenuAction(item);
	}
}
