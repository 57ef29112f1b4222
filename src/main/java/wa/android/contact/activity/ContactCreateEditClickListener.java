/*
 * Click handler that submits the contact form: submitEdit in edit mode, otherwise submitCreate.
 */
package wa.android.contact.activity;

import android.view.View;

class ContactCreateEditClickListener implements View.OnClickListener {

	final ContactCreateActivity activity;

	ContactCreateEditClickListener(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// When referContact is set, editMode is ignored and the form always goes through
		// submitCreate.
		if (!activity.referContact) {

			if (activity.editMode) {
				activity.submitEdit();
			} else {
				activity.submitCreate();
			}
		} else {
			activity.submitCreate();
		}
	}

}
