/*
 * Applies a search chosen from the history list. The chosen text becomes the current search,
 * search mode ends, the action list and bottom bars return, and the list is reloaded from its
 * first line.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import wa.u8.crm.mk.R;

class SearchResultClickListener implements
		AdapterView.OnItemClickListener {
	final ActionMainActivity activity;

	SearchResultClickListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.searchMode = false;
		// position indexes filterNames directly, so the adapter must show that list in the same
		// order.
		activity.defaultSearchText = this.activity.filterNames
				.get(position);

		// the last entry stands for "all" and clears the search text
		if (position == this.activity.filterNames.size() - 1) {
			activity.defaultSearchText = "";
		}
		activity.searchEditText
				.setText(activity.defaultSearchText);
		activity.showListView();
		activity.cancelSearchButton.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();

		// Resetting startLine to 1 makes the search start from its first page, with later pages
		// fetched by ActionListLoadListener.
		activity.startLine = 1;
		activity.progressDialog.show();

		((LinearLayout) activity.findViewById(R.id.bottom_btn1Layout))
				.setVisibility(View.VISIBLE);
		((LinearLayout) activity.findViewById(R.id.bottom_btn2Layout))
				.setVisibility(View.VISIBLE);
		((LinearLayout) activity.findViewById(R.id.bottom_btn3Layout))
				.setVisibility(View.VISIBLE);
		this.activity.loadActions(activity.defaultSearchText,
				activity.startLine, activity.pageSize, false,
				"searchActListAction");
	}
}
