package wa.android.common.view;

import android.view.View;

/**
 * The search bar's cancel button: leaves the search box as submitSearch does, with the query that
 * was last submitted (id 0 keeps it) and no new search text.
 */
class CancelClickListener implements View.OnClickListener {

	final SearchBarView searchBar;

	CancelClickListener(SearchBarView searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View view) {
		searchBar.active = false;
		searchBar.submitSearch(-1, 0);
	}
}
