/*
 * Popup-menu item listener that hands each clicked item to
 * ClueDetailActivity.onSubmenuItemSelected and returns that method's result as whether the click
 * was handled.
 */
package wa.android.clue.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class ClueDetailMenuItemListener implements PopupMenuHelper.MenuItemClickListener {

	final ClueDetailActivity activity; 
	
	ClueDetailMenuItemListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		return activity.onSubmenuItemSelected(item);
	}

}
