/*
 * Asks the search bar to refresh its clear icon after every text edit; the other two callbacks are
 * left empty.
 */
package wa.android.common.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear icon of a SearchBarView while it holds text.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchBarView searchBar;

	SearchTextWatcher(SearchBarView searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs once the Editable already holds the edit, so the refresh comes after the
		// change.
		searchBar.updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
