/*
 * Discards the stored contact-creation draft and reloads the blank template when the dialog's
 * confirm button is pressed.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class ContactCreateConfirmListener implements DialogInterface.OnClickListener {

	final ContactCreateActivity activity;
	final String name;

	ContactCreateConfirmListener(ContactCreateActivity contactcreateactivity, String s) {
		super();
		activity = contactcreateactivity;
		name = s;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The result of this call is ignored. The cached "ContactCreateActivity.data" preference
		// is then removed, and the draft groups are cleared before loadTemplate, so the form is
		// rebuilt with no old groups.
		activity.detailHelper.hasStoredItem(name,"ContactCreateActivity.data");
		ServiceClient.getInstance(activity).removePreference("WAASCONTACT",
		"ContactCreateActivity.data", activity);
		activity.draft.groups.clear();
		activity.loadTemplate();
	}
}
