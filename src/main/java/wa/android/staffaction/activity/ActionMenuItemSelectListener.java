/*
 * Hands a popup menu item click to the detail activity's handleMenuItem and returns its boolean
 * result to PopupMenuHelper.
 */
package wa.android.staffaction.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class ActionMenuItemSelectListener implements PopupMenuHelper.MenuItemClickListener{
	final ActionDetailActivity activity;
	ActionMenuItemSelectListener(ActionDetailActivity a){
		activity=a;
	}
	@Override
	public boolean onMenuItemClicked(MenuItem menuItem) {
		return activity.handleMenuItem(menuItem);
	}

}
