/*
 * Dialog confirm handler that passes orderData, the activity and the detail view to the order
 * helper's bindForm, then rebuilds the detail rows.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

class SaveOrderConfirmListener implements DialogInterface.OnClickListener{
	final OrderCreateActivity activity;
	SaveOrderConfirmListener(OrderCreateActivity act){
		activity=act;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.orderHelper.bindForm(activity.orderData, activity, activity.detailView);

		activity.buildDetailRows();

	}
}
