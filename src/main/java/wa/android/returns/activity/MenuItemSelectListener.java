/*
 * Forwards each popup menu click on the returns detail page to the activity's handleMenuItem and
 * returns its answer as the handled flag.
 */
package wa.android.returns.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class MenuItemSelectListener implements PopupMenuHelper.MenuItemClickListener {
	final ReturnsDetailActivity activity;
	MenuItemSelectListener(ReturnsDetailActivity activity) {this.activity=activity;}

	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		return activity.handleMenuItem(item);
	}
}
