/*
 * Second click handler on the order row detail screen; like the first, it leaves by calling
 * finishWithResult on the activity.
 */
package wa.android.order.ordercreate;

import android.view.View;

/**
 * 订单行详情返回
 *
 */
class RowDetailShowSecondClickListener implements View.OnClickListener {

    final OrderRowDetailShowActivity activity;

    RowDetailShowSecondClickListener(OrderRowDetailShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
