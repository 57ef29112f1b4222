/*
 * Applies a picked time range: it shows the title on the show-type button, maps it to
 * publishTimeRange, restarts paging, clears the cached groups and lists and the search text, then
 * reloads the list.
 */
package wa.android.returns.activity;

import android.view.MenuItem;

import wa.android.returns.data.ReturnsCache;

class TimeRangeItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    final TimeRangeClickListener clickListener;

    TimeRangeItemListener(TimeRangeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String text = menuItem.getTitle().toString();
        clickListener.activity.showTypeButton.setText(text);

        // The menu title is the lookup key, so a title missing from filterTypeMap sets
        // publishTimeRange to null.
        clickListener.activity.publishTimeRange = (String) clickListener.activity.filterTypeMap.get(text);
        // startLine goes back to 1 so the reload asks for the first page of the new range.
        clickListener.activity.startLine = "1";

        // 当点击的时候即刷新数据
        ReturnsCache.getInstance().getDispatchLists().clear();
        ReturnsCache.getInstance().getGroupNames().clear();
        clickListener.activity.searchBar.setText("");
        clickListener.activity.conditionText = "";

        clickListener.activity.loadCustomerList();

        return false;
    }

}
