/*
 * Back button handler for the order edit screen: it saves the current form state as a draft under
 * the order's draft key, then closes the screen.
 */
package wa.android.order.orderedit;

import android.view.View;

import wa.android.common.util.FileUtils;

/**
 * 订单编辑取消
 *
 */
class OrderEditBackClickListener implements View.OnClickListener {

    final OrderEditActivity activity;

    OrderEditBackClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 暂存再退出
        String path = FileUtils.getDocumentDirPath(activity.context) + "OrderEdit";
        // The path, the key and the editOrderDetail name must match loadOrderDetail, or the draft
        // is not found on the next open.
        activity.referenceHelper.saveItem(activity.rowData, path, activity.draftKey, "editOrderDetail");

        activity.finish();
    }
}
