/*
 * Save button handler of the order edit screen; it calls submitOrder, which validates the form
 * before sending anything.
 */
package wa.android.order.orderedit;

import android.view.View;

/**
 * 提交
 *
 */
class OrderEditSubmitClickListener implements View.OnClickListener {

    final OrderEditActivity activity;

    OrderEditSubmitClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
