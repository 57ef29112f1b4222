/*
 * Cancel button of the restore-draft question: it empties the loaded draft's groups and requests
 * the order from the server instead.
 */
package wa.android.order.orderedit;

import android.content.DialogInterface;

/**
 * 订单编辑，取消上次编辑
 *
 */
class OrderEditReloadClickListener implements DialogInterface.OnClickListener {

    final OrderEditActivity activity;

    OrderEditReloadClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    	activity.rowData.groups.clear();
        activity.requestOrderDetail();
    }
}
