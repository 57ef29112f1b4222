/*
 * Item selection listener for customer detail whose callback ignores every selection.
 */
package wa.android.customer.activity;

import wa.android.common.ui.ListItemSelectListener;

class DetailEmptyListener implements ListItemSelectListener
{
	final CustomerDetailActivity activity;

	DetailEmptyListener(CustomerDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(String id, int type)
	{

	}
}
