/*
 * Menu close listener for customer detail that takes no action when the menu closes.
 */
package wa.android.customer.activity;

import wa.android.common.ui.PopupMenuHelper;

class EmptyActionListener implements PopupMenuHelper.MenuCloseListener 
{
	final CustomerDetailActivity activity;
	
	EmptyActionListener(CustomerDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMenuClosed(PopupMenuHelper helper)
	{
	}
}
