/*
 * Runs a contact search from a tapped search-history row. It resets the list state, shows
 * progress, and starts loadContacts on the main activity.
 */
package wa.android.contact.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactMainActivity activity;

	ContactItemClickListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		activity.contactListView.setAdapter(activity.contactAdapter);
		// The last history row runs a search with an empty condition. With 5 history entries,
		// position 4 clears the condition and every other position uses the row's text.
		if (i == activity.historyAdapter.getCount() - 1) {
			activity.searchCondition = "";
			activity.searchEditText.setText("");
		} else {
			activity.searchCondition = ((TextView) view).getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}
		// The groups are cleared and the adapter is notified before loading, so results do not mix
		// with the previous list.
		activity.contactGroups.clear();
		activity.groupTitles.clear();
		activity.contactAdapter.notifyDataSetChanged();
		activity.searchListView.setVisibility(View.GONE);
		activity.progressDialog.show();
		activity.searchEditText.resetStyle();
		activity.loadContacts();
		// These flags are set after loadContacts is called.
		activity.searchMode = false;
		activity.searching = true;
	}
}
