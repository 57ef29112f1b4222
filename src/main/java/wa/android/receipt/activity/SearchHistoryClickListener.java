/*
 * A tap on a search-history entry resubmits that entry's position through the search bar with type
 * 1, then turns searchMode off.
 */
package wa.android.receipt.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryClickListener implements
		AdapterView.OnItemClickListener {
	
	final ReceiptListActivity activity;

	SearchHistoryClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.searchBar.submitSearch(position, 1);
		this.activity.searchMode = false;
	}
}
