/*
 * Reacts to the receipt list's search bar. Types 0 to 2 leave search mode: the type buttons and
 * list layout come back, the history list is hidden, and the word becomes conditionText. Types 1
 * and 2 also reset paging, clear the shared grouped cache, call showPanelState(false, Side.RIGHT)
 * and request a new filtered list. Type 3 enters search mode and shows the history list.
 */
package wa.android.receipt.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import wa.android.common.view.SearchBarView;
import wa.android.receipt.list.ReceiptListCache;
import wa.u8.crm.mk.R;

class SearchBarListener implements SearchBarView.SearchListener {
	
	final ReceiptListActivity activity;
	final ListView listView;
	final FrameLayout layout;

	SearchBarListener(ReceiptListActivity activity, ListView listView,
			FrameLayout layout) {
		this.activity = activity;
		this.listView = listView;
		this.layout = layout;
	}

	@Override
	public void onSearch(int type, ArrayList<String> searchHistoryList,
			String word) {
		switch (type) {
		case 0:
			this.activity.showTypeButton.setVisibility(View.VISIBLE);
			this.activity.handleTypeButton.setVisibility(View.VISIBLE);

			this.listView.setVisibility(View.GONE);
			this.activity.searchMode = false;
			this.layout.setVisibility(View.VISIBLE);
			// Type 0 only stores the word and sends no request, so the list stays as it was until
			// another action reloads it.
			this.activity.conditionText = word;
			break;
		case 1:
			this.activity.showTypeButton.setVisibility(View.VISIBLE);
			this.activity.handleTypeButton.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			this.activity.searchMode = false;
			this.layout.setVisibility(View.VISIBLE);
			this.activity.conditionText = word;
			this.activity.startLine = "1";
			// The request then starts from startLine "1" with the grouped cache empty.
			ReceiptListCache.getInstance().getGroupedItems().clear();
			ReceiptListCache.getInstance().getGroupNames().clear();

			this.activity.showPanelState(false, ReceiptListActivity.Side.RIGHT);
			this.activity.requestFilteredList();
			break;
		case 2:
			this.activity.showTypeButton.setVisibility(View.VISIBLE);
			this.activity.handleTypeButton.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			this.activity.searchMode = false;
			this.layout.setVisibility(View.VISIBLE);
			this.activity.conditionText = word;
			this.activity.startLine = "1";
			ReceiptListCache.getInstance().getGroupedItems().clear();
			ReceiptListCache.getInstance().getGroupNames().clear();
			this.activity.showPanelState(false, ReceiptListActivity.Side.RIGHT);

			this.activity.requestFilteredList();
			break;
		case 3:
			this.activity.searchMode = true;
			this.layout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			this.activity.showTypeButton.setVisibility(View.GONE);
			this.activity.handleTypeButton.setVisibility(View.GONE);

			// The history adapter is rebuilt on each type-3 call from the list passed in, using
			// the base context and the search-history row layout.
			this.listView.setAdapter(new ArrayAdapter<String>(this.activity
					.getBaseContext(), R.layout.layout_searchhistorylist,
					searchHistoryList));
			break;
		}
	}
}
