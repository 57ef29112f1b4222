/*
 * Reacts to the action codes sent by the search WAEditText. Code 1 opens the search history view,
 * hiding the action list and bottom bars. Codes 2 and 3 submit the typed text, record it in the
 * search history and reload the list from its first line; code 3 does so only while search mode is
 * on. filterNames, the list behind the history adapter, is rebuilt on each new search with the all
 * label as its last entry, which SearchResultClickListener relies on.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class SearchModeListener implements WAEditText.OnActionListener {
	final ActionMainActivity activity;

	SearchModeListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int actionCode) {
		switch (actionCode) {
		case 1:
			// The check on the history list's visibility keeps a repeated code 1 from redoing the
			// switch.
			if (this.activity.searchListView.getVisibility() == View.GONE) {
				activity.searchMode = true;
				activity.showSearchView();
				activity.actionListView.setVisibility(View.GONE);

				activity.cancelSearchButton.setVisibility(View.VISIBLE);

				((LinearLayout) activity
						.findViewById(R.id.bottom_btn1Layout))
						.setVisibility(View.GONE);
				((LinearLayout) activity
						.findViewById(R.id.bottom_btn2Layout))
						.setVisibility(View.GONE);
				((LinearLayout) activity
						.findViewById(R.id.bottom_btn3Layout))
						.setVisibility(View.GONE);
			}
			break;
		case 2:
			// searchMode is cleared even when the text is empty; in that case nothing else changes
			// and no load starts.
			activity.defaultSearchText = activity.searchEditText.getText()
					.toString();

			activity.searchMode = false;

			if (!("".equals(activity.defaultSearchText))) {

				// Only a text that differs from the last saved search is passed to saveSearch.
				// filterNames then becomes the full history followed by the all label, and the
				// adapter is told to redraw.
				if (!activity.defaultSearchText
						.equals(activity.searchHistory.getLastSearch())) {
					this.activity.searchHistory
							.saveSearch(activity.defaultSearchText);

					this.activity.filterNames.clear();
					this.activity.filterNames.addAll(activity.searchHistory
							.getSearchHistory());
					this.activity.filterNames
							.add(this.activity.getResources().getString(
									R.string.all));
					this.activity.searchAdapter.notifyDataSetChanged();

				}

				activity.searchEditText
						.setText(activity.defaultSearchText);
				activity.showListView();
				activity.cancelSearchButton.setVisibility(View.GONE);
				activity.searchEditText.resetStyle();

				// startLine goes back to 1 so the new search loads its first page, and paging
				// through ActionListLoadListener continues from there.
				activity.startLine = 1;
				activity.progressDialog.show();

				((LinearLayout) activity
						.findViewById(R.id.bottom_btn1Layout))
						.setVisibility(View.VISIBLE);
				((LinearLayout) activity
						.findViewById(R.id.bottom_btn2Layout))
						.setVisibility(View.VISIBLE);
				((LinearLayout) activity
						.findViewById(R.id.bottom_btn3Layout))
						.setVisibility(View.VISIBLE);
				this.activity.loadActions(activity.defaultSearchText,
						activity.startLine, activity.pageSize, false,
						"searchActListAction");
			}
			break;
		case 3:
			// Unlike code 2, code 3 acts only when search mode is on and does not rewrite the edit
			// text.
			if (activity.searchMode == true) {
				activity.defaultSearchText = activity.searchEditText.getText()
						.toString();

				if (!"".equals(activity.defaultSearchText)) {

					activity.searchMode = false;
					activity.showListView();
					activity.cancelSearchButton.setVisibility(View.GONE);

					if (!activity.defaultSearchText
							.equals(activity.searchHistory.getLastSearch())) {

						this.activity.searchHistory
								.saveSearch(activity.defaultSearchText);

						this.activity.filterNames.clear();
						this.activity.filterNames
								.addAll(activity.searchHistory
										.getSearchHistory());
						this.activity.filterNames.add(this.activity
								.getResources().getString(R.string.all));
						this.activity.searchAdapter.notifyDataSetChanged();

					}

					activity.searchEditText.resetStyle();

					activity.startLine = 1;
					activity.progressDialog.show();

					((LinearLayout) activity
							.findViewById(R.id.bottom_btn1Layout))
							.setVisibility(View.VISIBLE);
					((LinearLayout) activity
							.findViewById(R.id.bottom_btn2Layout))
							.setVisibility(View.VISIBLE);
					((LinearLayout) activity
							.findViewById(R.id.bottom_btn3Layout))
							.setVisibility(View.VISIBLE);
					this.activity.loadActions(activity.defaultSearchText,
							activity.startLine, activity.pageSize, false,
							"searchActListAction");
				}
			}
			break;
		}
	}
}
