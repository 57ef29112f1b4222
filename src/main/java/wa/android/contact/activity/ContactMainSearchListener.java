package wa.android.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

/**
 * Handles the search box actions. 1 enters search mode and shows history in place of the list and
 * bottom buttons. 2 and 3 run a search.
 */
class ContactMainSearchListener implements WAEditText.OnActionListener {

	final ContactMainActivity activity;

	ContactMainSearchListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public void onAction(int i) {
		switch (i) {
		default:
			break;

		case 1:
			activity.searchMode = true;
			activity.searchCancelButton.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.loadSearchHistory();
			activity.contactListView.setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.contactMain_content_panel)).setVisibility(View.GONE);
			activity.contactListView.setSupportLoadStyle(false);
			((LinearLayout) activity.findViewById(R.id.bottom_btn1Layout)).setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.bottom_btn2Layout)).setVisibility(View.GONE);
			((LinearLayout) activity.findViewById(R.id.bottom_btn3Layout)).setVisibility(View.GONE);
			break;

		case 2:
			activity.searchCondition = activity.searchEditText.getText().toString();
			// An empty condition is ignored, and the screen stays in search mode.
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
				// The contact adapter is set back and the lists cleared before loading, so the
				// reply fills an empty list instead of showing old rows.
				activity.contactListView.setAdapter(activity.contactAdapter);
				activity.contactGroups.clear();
				activity.groupTitles.clear();
				activity.contactAdapter.notifyDataSetChanged();
				activity.searchListView.setVisibility(View.GONE);
				activity.progressDialog.show();
				activity.searchEditText.resetStyle();
				activity.loadContacts();
				activity.searchMode = false;
				activity.searching = true;
			}
			break;

		// Same search as action 2, except the list is also scrolled back to the first row.
		case 3:
			activity.searchCondition = activity.searchEditText.getText().toString();
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
				activity.searchListView.setVisibility(View.GONE);
				activity.contactGroups.clear();
				activity.groupTitles.clear();
				activity.contactAdapter.notifyDataSetChanged();
				activity.searchMode = false;
				activity.searching = true;
				activity.contactListView.setAdapter(activity.contactAdapter);
				activity.progressDialog.show();
				activity.searchEditText.resetStyle();
				activity.loadContacts();
				activity.contactListView.setSelection(0);
			}
			break;
		}
	}
}
