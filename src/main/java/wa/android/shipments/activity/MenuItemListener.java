/*
 * Passes each popup menu item click straight to the shipment detail activity's handleMenuItem and
 * returns its result, so the menu handling itself lives in the activity.
 */
package wa.android.shipments.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class MenuItemListener
	implements PopupMenuHelper.MenuItemClickListener
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	MenuItemListener(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	// methods
	@Override
	public boolean onMenuItemClicked(MenuItem item)
	{
		return activity.handleMenuItem(item);
	}

}
