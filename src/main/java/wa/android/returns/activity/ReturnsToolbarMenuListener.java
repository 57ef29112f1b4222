/*
 * Maps toolbar navigation choices to list modes. Position 0 leaves edit mode, 1 enters it, and any
 * other position does nothing. The method always returns false to the action bar.
 */
package wa.android.returns.activity;

import android.support.v7.app.ActionBar;

class ReturnsToolbarMenuListener implements ActionBar.OnNavigationListener {
	final ReturnsListActivity activity;
	ReturnsToolbarMenuListener(ReturnsListActivity activity) {this.activity=activity;}
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		if (itemPosition == 0) {
			activity.exitEditMode();
		}
		if (itemPosition == 1) {
			activity.enterEditMode();
		}
		return false;
	}

}
