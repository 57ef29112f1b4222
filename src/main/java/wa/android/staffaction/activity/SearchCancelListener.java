/*
 * Leaves search mode when the cancel button is pressed while the search history list is showing.
 * The edit text goes back to the last applied search text, the action list and the three bottom
 * button bars return, and the cancel button hides. No new load is started, so the list keeps its
 * earlier contents.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.LinearLayout;

import wa.u8.crm.mk.R;

class SearchCancelListener implements View.OnClickListener {
	final ActionMainActivity activity;

	SearchCancelListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.searchListView.getVisibility() == View.VISIBLE) {

			activity.searchMode = false;
			activity.searchEditText
					.setText(activity.defaultSearchText);

			activity.showListView();

			// When the list holds no groups, the no-data panel is shown over it.
			if ((activity.childItems.size() == 0)
					|| (activity.childItems == null)) {
				activity.noDataPanel.setVisibility(View.VISIBLE);
			}

			activity.cancelSearchButton.setVisibility(View.GONE);
			activity.searchEditText.resetStyle();

			((LinearLayout) activity.findViewById(R.id.bottom_btn1Layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.bottom_btn2Layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(R.id.bottom_btn3Layout))
					.setVisibility(View.VISIBLE);
		}
	}
}
