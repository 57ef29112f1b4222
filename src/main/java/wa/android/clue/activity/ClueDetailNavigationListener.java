/*
 * Close listener for the clue detail popup menu; onMenuClosed takes no action on the menu or the
 * activity.
 */
package wa.android.clue.activity;

import wa.android.common.ui.PopupMenuHelper;

class ClueDetailNavigationListener implements PopupMenuHelper.MenuCloseListener {

	final ClueDetailActivity activity;
	
	ClueDetailNavigationListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onMenuClosed(PopupMenuHelper menu) {

	}

}
