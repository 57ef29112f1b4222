/*
 * Handler for the success dialog's button: it reaches the edit screen through the submit callback
 * that created it and finishes that screen.
 */
package wa.android.order.orderedit;

import android.content.DialogInterface;

/**
 * 订单编辑完成
 *
 */
class OrderEditFinishClickListener implements DialogInterface.OnClickListener {

    final OrderEditSubmitCallback parent;

    OrderEditFinishClickListener(OrderEditSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
