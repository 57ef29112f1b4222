/*
 * Menu-close callback for the shipment detail screen; closing the popup menu triggers no action.
 */
package wa.android.shipments.activity;

import wa.android.common.ui.PopupMenuHelper;

class EmptyDispatchListener
	implements PopupMenuHelper.MenuCloseListener
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	EmptyDispatchListener(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	// methods
	@Override
	public void onMenuClosed(PopupMenuHelper PopupMenuhelper){}

}
