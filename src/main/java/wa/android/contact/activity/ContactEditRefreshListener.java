/*
 * Click listener that hands the click straight to ContactEditActivity.submitContact without checks
 * of its own.
 */
package wa.android.contact.activity;

import android.view.View;

class ContactEditRefreshListener implements
		android.view.View.OnClickListener {
	final ContactEditActivity activity;

	ContactEditRefreshListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.submitContact();

	}
}
