/*
 * Dialog button handler bound to a CustomerEditActivity; its onClick runs no code, so the button
 * it is attached to has no effect of its own.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerEditCancelListener implements android.content.DialogInterface.OnClickListener{

	final CustomerEditActivity activity;
	
	CustomerEditCancelListener(CustomerEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
