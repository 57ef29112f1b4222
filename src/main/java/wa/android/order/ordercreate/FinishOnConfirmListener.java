/*
 * Dialog button handler that finishes the create activity held by the submit callback; the button
 * belongs to the dialog shown for a flag 0 submit reply.
 */
package wa.android.order.ordercreate;

import android.content.DialogInterface;

class FinishOnConfirmListener implements DialogInterface.OnClickListener{
	final OrderCreateSubmitCallback owner;
	FinishOnConfirmListener(OrderCreateSubmitCallback own){
		owner=own;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		owner.activity.finish();
	}

}
