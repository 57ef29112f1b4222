/*
 * Builds a popup menu from R.menu.groupcode, anchored at the clicked view, and stores it in
 * activity.supportBar. Its selections go to a new DispatchTypeMenuListener given this listener.
 * Each click creates a fresh menu.
 */
package wa.android.shipments.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class ShipmentsGroupMenuListener implements View.OnClickListener{
	final ShipmentsListActivity activity;

	ShipmentsGroupMenuListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.supportBar = new PopupMenu(activity.getSupportActionBar()
				.getThemedContext(), v);
		activity.supportBar.getMenuInflater().inflate(R.menu.groupcode,
				activity.supportBar.getMenu());
		activity.supportBar.show();
		activity.supportBar
				.setOnMenuItemClickListener(new DispatchTypeMenuListener(this));
	}
	
}
