/*
 * Dialog button listener whose onClick body is empty, so pressing the button runs none of its own
 * code.
 */
package wa.android.order.orderedit;

import android.content.DialogInterface;

class EmptyDialogClickListener
    implements DialogInterface.OnClickListener {

    final OrderEditActivity activity;

    EmptyDialogClickListener(OrderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick ( DialogInterface dialoginterface, int which ) {
    }
}
