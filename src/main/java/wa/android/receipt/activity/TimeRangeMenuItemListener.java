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

		this.activity.activity.timeRangeText.setText(rangeTxt);
		// The menu title is the key into labelMap, so titles must match its keys or timeRangeCode
		// becomes null.
		this.activity.activity.timeRangeCode = (String) this.activity.activity.labelMap.get(rangeTxt);
		this.activity.activity.pageNo = "1";
		// A new range restarts paging at page 1 with an empty cache and a cleared search before
		// reloading.
		ReceiptListCache.getInstance().getGroupedItems().clear();
		ReceiptListCache.getInstance().getGroupNames().clear();
		;
		this.activity.activity.searchBar.setText("");

		this.activity.activity.searchKeyword = "";

		this.activity.activity.reloadList();

		return false;
	}

}
