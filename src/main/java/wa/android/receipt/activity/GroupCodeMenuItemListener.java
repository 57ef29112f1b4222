/*
 * Applies a chosen group-code item. It puts the title on the handle-type button, stores the mapped
 * value in sortType, and restarts paging with an empty grouped cache, blank search text and
 * condition, then requests the filtered list again.
 */
package wa.android.receipt.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import wa.android.receipt.list.ReceiptListCache;

class GroupCodeMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	
	final GroupCodeMenuClickListener activity;

	GroupCodeMenuItemListener(GroupCodeMenuClickListener activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		String groupCodeTxt = item.getTitle().toString();

		this.activity.activity.handleTypeButton.setText(groupCodeTxt);
		// The shown title is looked up in filterValues; a title with no entry leaves sortType null.
		this.activity.activity.sortType = (String) this.activity.activity.filterValues.get(groupCodeTxt);
		;
		// Both shared cache lists are emptied and startLine is set to "1" before the request, so
		// it begins from the first line with no cached groups.
		ReceiptListCache.getInstance().getGroupedItems().clear();
		ReceiptListCache.getInstance().getGroupNames().clear();
		this.activity.activity.startLine = "1";
		this.activity.activity.searchBar.setText("");

		this.activity.activity.conditionText = "";

		this.activity.activity.requestFilteredList();

		// Returning false marks the click as not consumed by this listener.
		return false;
	}

}
