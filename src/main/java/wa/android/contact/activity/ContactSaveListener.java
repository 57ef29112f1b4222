/*
 * Dialog button handler that calls hasStoredItem for contactId and cacheKey, then empties
 * contactData.groups before fetchContact; ContactEditLoadCallback appends groups without clearing
 * them.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

class ContactSaveListener implements DialogInterface.OnClickListener {
	final ContactEditActivity activity;
	final String contactId;

	ContactSaveListener(ContactEditActivity activity, String contactId) {
		this.activity = activity;
		this.contactId = contactId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.formBuilder.hasStoredItem(contactId, activity.cacheKey);
		activity.contactData.groups.clear();
		activity.fetchContact();
	}
}
