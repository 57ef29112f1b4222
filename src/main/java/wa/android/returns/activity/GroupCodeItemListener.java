/*
 * Applies a picked group code: it shows the item title on the handle-type button, looks up the
 * code in the activity's filterTypeMap by that title, clears the cached groups and lists and the
 * search text, then reloads the list.
 */
package wa.android.returns.activity;

import android.view.MenuItem;

import wa.android.returns.data.ReturnsCache;

class GroupCodeItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    final GroupCodeClickListener clickListener;

    GroupCodeItemListener(GroupCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String text = menuItem.getTitle().toString();
        clickListener.activity.handleTypeButton.setText(text);

        // A title with no entry in filterTypeMap leaves groupCode null.
        clickListener.activity.groupCode = (String) clickListener.activity.filterTypeMap.get(text);
        // 当点击的时候即刷新数据
        ReturnsCache.getInstance().getDispatchLists().clear();
        ReturnsCache.getInstance().getGroupNames().clear();
        clickListener.activity.searchBar.setText("");
        clickListener.activity.conditionText = "";
        // Reset before loadCustomerList so the request starts at the first page of the new group.
        clickListener.activity.startLine = "1";

        clickListener.activity.loadCustomerList();
        return false;
    }

}
