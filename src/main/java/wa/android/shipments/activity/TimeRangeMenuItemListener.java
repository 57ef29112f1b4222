package wa.android.shipments.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import wa.android.shipments.cache.DispatchCache;

class TimeRangeMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	final ShipmentsTimeRangeMenuListener listener;

	TimeRangeMenuItemListener(ShipmentsTimeRangeMenuListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		String timeRangeTitle = item.getTitle().toString();
		listener.activity.timeRangeText.setText(timeRangeTitle);
		// The menu title doubles as the key into timeRangeMap, so titles must match its keys; a
		// title not in the map yields a null code.
		listener.activity.timeRangeCode = listener.activity.timeRangeMap.get(timeRangeTitle);
		// A new range restarts paging at "1" and clears the cache and keyword before reloading.
		listener.activity.pageStart = "1";
		DispatchCache.getInstance().getGroupedItems().clear();
		DispatchCache.getInstance().getGroupNames().clear();
		listener.activity.searchText.setText("");
		listener.activity.keyword="";
		listener.activity.loadData();
		return false;
	}

}
