/*
 * OK button of the restore-draft question: it binds the draft already loaded into rowData to the
 * form, then appends the row selector after it.
 */
package wa.android.order.orderedit;

import android.content.DialogInterface;

/**
 * 订单编辑 恢复上次
 *
 */
class OrderEditRestoreClickListener implements DialogInterface.OnClickListener {

    final OrderEditActivity activity;

    OrderEditRestoreClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 恢复上一次编辑
        activity.referenceHelper.bindForm(activity.rowData, activity, activity.detailView);
        activity.showRowSelector();
    }
}
