package wa.android.shipments.activity;

import android.support.v7.app.ActionBar;

class ShipmentsListMenuItemListener implements ActionBar.OnNavigationListener {
	final ShipmentsListActivity activity;

	ShipmentsListMenuItemListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(int groupPosition, long id) {
		// Position 0 shows the attention list and position 1 the shipment list; other positions
		// do nothing.
		if (groupPosition == 0) {
			activity.setupNormalMode();
		}
		if (groupPosition == 1) {
			activity.setupReferMode();
		}
		return false;
	}

}
