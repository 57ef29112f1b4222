/*
 * Runs a product search when an entry in the search-history list is tapped. It sets the activity's
 * condition, resets paging and the shared ProductListCache, and requests the product list. It then
 * swaps the history list and its button out for the product list.
 */
package wa.android.product.productrefer;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import wa.android.common.view.WAEditText;
import wa.android.product.data.ProductListCache;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final ProductReferActivity activity;
	final List historyList;
	final String keyword;
	final WAEditText searchText;
	final ListView listView;
	final Button button;

	HistoryItemClickListener(ProductReferActivity activity, List historyList,
			String keyword, WAEditText searchText, ListView listView,
			Button button) {
		this.activity = activity;
		this.historyList = historyList;
		this.keyword = keyword;
		this.searchText = searchText;
		this.listView = listView;
		this.button = button;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Tapping the entry equal to keyword clears the condition, so the request is sent with no
		// filter.
		if (((String) historyList.get(position)).equals(keyword)) {
			activity.condition = "";
		} else {
			activity.condition = (String) historyList.get(position);
		}

		searchText.setText(activity.condition);// 显示在搜索框里
		new Handler().postDelayed(new HistoryItemClickDelayRunnable(this), 100);

		activity.startLine = "1";
		searchText.resetStyle();

		// Cached items are cleared before the request so the new results replace the old list
		// instead of adding to it.
		ProductListCache.getInstance().getItems().clear();
		activity.requestProductList();
		activity.listView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);

		// The tab bar is restored only for the proref.searchproorder reference type.
		if (activity.refType.equals("proref.searchproorder")) {
			activity.tabLayout.setVisibility(View.VISIBLE);
		}
	}
}
