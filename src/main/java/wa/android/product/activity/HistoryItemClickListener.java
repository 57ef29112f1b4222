/*
 * Handles a tap on a search-history row and turns it into a new product search on the owning
 * ProductSearchableActivity, whose fields it reads and writes directly. The tapped string becomes
 * the search condition, except the default-search entry, which means an empty condition. It then
 * resets paging, empties the shared ProductListCache, requests products and swaps the history list
 * out for the product list.
 */
package wa.android.product.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import wa.android.product.data.ProductListCache;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final List items;

	final ListView listView;

	ProductSearchableActivity activity;

	HistoryItemClickListener(ProductSearchableActivity productSearchableActivity,
			List strHistory_09, ListView productRegisterController3) {
		this.activity = productSearchableActivity;
		items = strHistory_09;
		 listView = productRegisterController3;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are cast to String, so the list must hold only strings. SearchModeListener adds
		// defaultSearch as the last history entry, and choosing it clears the condition instead of
		// searching for that literal text.
		if (((String) items.get(position)).equals(activity.defaultSearch)) {
			activity.searchCondition = "";
		} else {
			activity.searchCondition = (String) items.get(position);
		}

		// The edit box shows the condition that will be used, so it shows empty text for the
		// default entry.
		activity.searchEdit.setText(activity.searchCondition);
		Handler handler = new Handler();
		Runnable searchHistoryDelayTask = new HistoryClickDelayTask(this);
		handler.postDelayed(searchHistoryDelayTask, 100);

		activity.searchMode = false;
		// Paging restarts at the first line, so the request fetches the first page of the new
		// query.
		activity.startLine = "1";
		// The shared item list is emptied before the request, so the new results replace the old
		// rows instead of being appended to them.
		ProductListCache.getInstance().getItems().clear();
		activity.requestProducts();
		activity.productListView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		activity.searchEdit.resetStyle();
	}
}
