/*
 * Tap handler for group headers in the contact list.
 */
package wa.android.contact.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ContactMainActivity activity;

	ContactGroupClickListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
		// Returning true consumes the tap, so ExpandableListView does not toggle the group. Groups
		// stay as the response callback expanded them.
		return true;
	}
}
