/*
 * Connects the contact list view's pull-to-refresh and load-more events to the main activity's
 * loadContacts.
 */
package wa.android.contact.activity;

import wa.android.common.view.WAEXLoadListView;

class ContactMainLoadListener implements WAEXLoadListView.OnRefreshListener {

	final ContactMainActivity activity;

	ContactMainLoadListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public void onRefresh() {
		// startFromTop makes the response callback clear the current groups before adding new
		// ones. Load-more leaves it unset, so results are appended.
		activity.startFromTop = true;
		activity.loadContacts();
	}

	@Override
	public void onLoadMore() {
		activity.loadContacts();
	}
}
