/*
 * Applies a chosen time range to the dispatch list. The item's title is shown on showTypeButton
 * and looked up in timeRangeMap to give timeRange. Then paging, the cached groups and the search
 * text are reset, and the list is requested again.
 */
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
		listener.activity.showTypeButton.setText(timeRangeTitle);
		listener.activity.timeRange = listener.activity.timeRangeMap.get(timeRangeTitle);
		// Paging, cached groups, search text and condition are all reset before the request, so
		// the new range starts from line "1" with no search filter.
		listener.activity.startLine = "1";
		DispatchCache.getInstance().getGroupedItems().clear();
		DispatchCache.getInstance().getGroupNames().clear();
		listener.activity.searchBar.setText("");
		listener.activity.condition="";
		listener.activity.requestCustomerDispatchList();
		// Returning false leaves the menu event marked as not consumed.
		return false;
	}

}
