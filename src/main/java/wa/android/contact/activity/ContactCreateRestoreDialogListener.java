/*
 * Dialog button handler that restores a saved create draft: it reads the context struct stored
 * under WAASCONTACT and the create data key, then redraws the form.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class ContactCreateRestoreDialogListener implements DialogInterface.OnClickListener {

	final ContactCreateActivity activity;

	ContactCreateRestoreDialogListener(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.draft.contextStruct = ServiceClient.getInstance(activity).getPreference("WAASCONTACT", "ContactCreateActivity.data", activity);
		activity.renderDetail();

	}

}
