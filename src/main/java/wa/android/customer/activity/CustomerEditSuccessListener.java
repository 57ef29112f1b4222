/*
 * Button handler for the save-success dialog; it keeps the CustomerEditSaveCallback that built it,
 * but its onClick runs no code.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class CustomerEditSuccessListener implements DialogInterface.OnClickListener {

	final CustomerEditSaveCallback parent;
	
	CustomerEditSuccessListener(CustomerEditSaveCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
