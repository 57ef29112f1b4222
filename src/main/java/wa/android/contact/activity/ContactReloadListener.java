/*
 * Dialog button handler that redraws the edit form through refreshDetail, then restores
 * contextStruct from the WAASCONTACT preference under cacheKey, the slot ContactEditDoneListener
 * writes.
 */
package wa.android.contact.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class ContactReloadListener implements DialogInterface.OnClickListener {
	final ContactEditActivity activity;

	ContactReloadListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.refreshDetail();
		activity.contactData.contextStruct = ServiceClient.getInstance(activity)
				.getPreference("WAASCONTACT", activity.cacheKey, activity);
	}
}
