/*
 * Forwards popup menu item clicks to ContactDetailActivity.handleMenuItem and hands its boolean
 * result back to PopupMenuHelper unchanged.
 */
package wa.android.contact.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class ContactDetailMenuItemListener implements PopupMenuHelper.MenuItemClickListener {
	
	final ContactDetailActivity activity;
	
	ContactDetailMenuItemListener(ContactDetailActivity contactDetailActivity) {
		this.activity = contactDetailActivity;
	}

	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		return activity.handleMenuItem(item);
	}
	
}
