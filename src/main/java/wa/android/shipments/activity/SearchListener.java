/*
 * Reacts to search-bar events on the shipments list screen by switching between the result content
 * and the search-history list. Flags 0 to 2 show the content and the type buttons, hide the
 * history and store the keyword as activity.condition. Flags 1 and 2 also reset paging and request
 * the list again; flag 0 does not. Flag 3 enters search mode and fills the history list. Any other
 * flag does nothing.
 */
package wa.android.shipments.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import wa.android.common.view.SearchBarView;
import wa.android.shipments.cache.DispatchCache;
import wa.u8.crm.mk.R;

class SearchListener implements SearchBarView.SearchListener {
	
	final ShipmentsListActivity activity;
	final ListView historyList;
	final FrameLayout contentLayout;
	
	SearchListener(ShipmentsListActivity shipmentslistactivity, ListView listView, FrameLayout frameLayout){
		activity = shipmentslistactivity;
		historyList = listView;
		contentLayout = frameLayout;
	}

	@Override
	public void onSearch(int flag, ArrayList<String> searchHistory,
			String keword) {
			switch (flag) {
			// 搜索
			case 0: {
				activity.showTypeButton.setVisibility(View.VISIBLE);
				activity.handleTypeButton.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				activity.searchActive = false;
				// Flag 0 stores the keyword without clearing the cache or requesting data.
				activity.condition = keword;
			}
				break;
			// Flags 1 and 2 share one path: store the keyword, restart at line "1", then
			// reload.
			case 1: 			
			case 2: {
				activity.showTypeButton.setVisibility(View.VISIBLE);
				activity.handleTypeButton.setVisibility(View.VISIBLE);
				historyList.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				activity.condition = (keword);
				activity.searchActive = false;
				activity.startLine = ("1");
				// The cached list and groups are cleared before the reload, so old results never
				// mix with new ones.
				DispatchCache.getInstance().getGroupedItems().clear();
				DispatchCache.getInstance().getGroupNames().clear();
				activity.setEmptyState(false, ShipmentsListActivity.Side.RIGHT);
				activity.requestCustomerDispatchList();
			}
				break;
			// 搜索历史
			case 3: {
				// searchActive stays true until another flag, or a tapped history entry in
				// ChooseItemClickListener, sets it false.
				activity.searchActive = true;
				contentLayout.setVisibility(View.GONE);
				historyList.setVisibility(View.VISIBLE);
				activity.showTypeButton.setVisibility(View.GONE);
				activity.handleTypeButton.setVisibility(View.GONE);
				// A new adapter is built on each flag 3 event, so the list shows the history
				// passed with that event.
				historyList.setAdapter(new ArrayAdapter<String>(activity
						.getBaseContext(), R.layout.layout_searchhistorylist,
						searchHistory));
			}
				break;
			}

	}

}
