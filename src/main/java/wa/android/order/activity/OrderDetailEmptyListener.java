/*
 * Menu-close listener for the order detail popup menu; closing the menu triggers no action on the
 * activity.
 */
package wa.android.order.activity;

import wa.android.common.ui.PopupMenuHelper;

class OrderDetailEmptyListener implements PopupMenuHelper.MenuCloseListener {
	final OrderDetailActivity activity;
	
	OrderDetailEmptyListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuClosed(PopupMenuHelper helper) {
	}
	

}
