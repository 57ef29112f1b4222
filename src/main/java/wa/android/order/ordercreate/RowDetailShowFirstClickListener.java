/*
 * Click handler for the order row detail screen that leaves the screen by calling finishWithResult
 * on the activity.
 */
package wa.android.order.ordercreate;

import android.view.View;

/**
 * 订单行详情返回
 *
 */
class RowDetailShowFirstClickListener implements View.OnClickListener {

    final OrderRowDetailShowActivity activity;

    RowDetailShowFirstClickListener(OrderRowDetailShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
