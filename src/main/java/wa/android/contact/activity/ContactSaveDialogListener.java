/*
 * OK-button handler for the save-success dialog that ContactAddSubmitCallback shows for referred
 * contacts; it sets the result and finishes the create activity.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ContactSaveDialogListener implements android.content.DialogInterface.OnClickListener {

	final ContactAddSubmitCallback callback;

	ContactSaveDialogListener(ContactAddSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent returnIntet=new Intent();
		// Result code 12, not RESULT_OK, with an empty intent that carries no extras.
		callback.activity.setResult(12, returnIntet);
		callback.activity.finish();
		
	}

}
