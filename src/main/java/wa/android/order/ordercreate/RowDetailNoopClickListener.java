/*
 * Dialog click handler for the order row edit screen whose onClick takes no action, so the button
 * has no behavior of its own.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

/**
 * 无操作
 *
 */
class RowDetailNoopClickListener implements DialogInterface.OnClickListener {

    final OrderRowDetailEditActivity activity;

    RowDetailNoopClickListener(OrderRowDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //doNothing
    }
}
