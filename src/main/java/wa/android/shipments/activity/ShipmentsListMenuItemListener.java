package wa.android.shipments.activity;

import android.support.v7.app.ActionBar;

class ShipmentsListMenuItemListener implements ActionBar.OnNavigationListener {
	final ShipmentsListActivity activity;

	ShipmentsListMenuItemListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int groupPosition, long id) {
		// Position 0 opens the time range menu and position 1 the group menu; other positions do
		// nothing.
		if (groupPosition == 0) {
			activity.showTimeRangeMenu();
		}
		if (groupPosition == 1) {
			activity.showGroupMenu();
		}
		return false;
	}

}
