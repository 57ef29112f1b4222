package wa.android.shipments.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped search-history entry is handed to the search bar, which searches for it, and search mode
 * ends.
 */
class ChooseItemClickListener implements
		AdapterView.OnItemClickListener {

	// fields
	final ShipmentsListActivity activity;

	// ctor
	ChooseItemClickListener(ShipmentsListActivity shipmentslistactivity) {
		activity = shipmentslistactivity;
	}

	// methods
	@Override
	public void onItemClick(AdapterView<?> adapterview, View v, int i, long l) {
		activity.searchBar.submitSearch(i,1);
		activity.searchActive = false;
	}

}
