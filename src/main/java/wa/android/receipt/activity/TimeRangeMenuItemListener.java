/*
 * Applies a chosen time range. It shows the title on the show-type button and stores the mapped
 * value in timeRange. It then restarts from line "1" with an empty grouped cache, blank search
 * text and condition, and requests the filtered list again.
 */
package wa.android.receipt.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import wa.android.receipt.list.ReceiptListCache;

class TimeRangeMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	
	final TimeRangeMenuClickListener activity;

	TimeRangeMenuItemListener(TimeRangeMenuClickListener activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		String rangeTxt = item.getTitle().toString();

		this.activity.activity.showTypeButton.setText(rangeTxt);
		// The menu title is the key into filterValues, so titles must match its keys or timeRange
		// becomes null.
		this.activity.activity.timeRange = (String) this.activity.activity.filterValues.get(rangeTxt);
		this.activity.activity.startLine = "1";
		ReceiptListCache.getInstance().getGroupedItems().clear();
		ReceiptListCache.getInstance().getGroupNames().clear();
		;
		this.activity.activity.searchBar.setText("");

		this.activity.activity.conditionText = "";

		this.activity.activity.requestFilteredList();

		// Returning false leaves the click marked as not consumed.
		return false;
	}

}
