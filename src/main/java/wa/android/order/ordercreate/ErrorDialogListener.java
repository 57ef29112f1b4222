/*
 * Dialog button listener that keeps a reference to an OrderCreateActivity; its onClick body is
 * empty and changes nothing.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener
{
	final OrderCreateActivity activity;

	ErrorDialogListener(OrderCreateActivity a)
	{
		activity = a;
	}

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
