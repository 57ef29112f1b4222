/*
 * Leaves search mode when the search view is clicked. It hides the history list and its button,
 * shows the product list again and restores the tab bar for order searches. No new request is
 * sent.
 */
package wa.android.product.productrefer;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import wa.android.common.view.WAEditText;

class SearchViewClickListener implements View.OnClickListener {
	final ProductReferActivity activity;
	final WAEditText searchText;
	final ListView listView;
	final Button button;

	SearchViewClickListener(ProductReferActivity activity,
			WAEditText searchText, ListView listView, Button button) {
		this.activity = activity;
		this.searchText = searchText;
		this.listView = listView;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		activity.inSearchMode = false;

		new Handler().postDelayed(new SearchViewClickDelayRunnable(this), 200);

		// An emptied search box clears the condition; otherwise the last condition is kept even if
		// the text differs.
		if (searchText.getText().toString().equals("")) {
			activity.condition = "";
		}

		searchText.resetStyle();
		activity.listView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);

		if (activity.refType.equals("proref.searchproorder")) {
			activity.tabLayout.setVisibility(View.VISIBLE);
		}
	}
}
