/*
 * Dialog confirm handler that empties the order's groups, then asks the activity to fetch the
 * order template again.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

class ClearItemsConfirmListener implements DialogInterface.OnClickListener{
	final OrderCreateActivity activity;
	ClearItemsConfirmListener(OrderCreateActivity act)
	{
		activity=act;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.orderData.groups.clear();
		activity.fetchOrderTemplate();
	}
}
