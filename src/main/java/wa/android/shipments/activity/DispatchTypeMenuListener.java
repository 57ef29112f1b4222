/*
 * Reacts to a pick in the dispatch-type popup: the chosen title goes on the type button and
 * selects the group code, paging and search state are reset, and the dispatch list is requested
 * again.
 */
package wa.android.shipments.activity;

import android.view.MenuItem;

import wa.android.shipments.cache.DispatchCache;

class DispatchTypeMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final ShipmentsGroupMenuListener groupMenuListener;

    DispatchTypeMenuListener(ShipmentsGroupMenuListener shipmentsgroupmenulistener) {
        super();
        groupMenuListener = shipmentsgroupmenulistener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        String menuTypeName = menuitem.getTitle().toString();
        groupMenuListener.activity.handleTypeButton.setText(menuTypeName);
        // The menu title is the lookup key, so item titles must match the keys of timeRangeMap.
        groupMenuListener.activity.groupCode = (String) groupMenuListener.activity.timeRangeMap.get(menuTypeName);
        // Cached groups must be emptied first because DispatchCache.addGroupedItems appends to
        // what is already there, so results for the old type would otherwise stay above the new
        // ones.
        DispatchCache.getInstance().getGroupedItems().clear();
        DispatchCache.getInstance().getGroupNames().clear();
        groupMenuListener.activity.startLine = "1";
        groupMenuListener.activity.condition = "";
        groupMenuListener.activity.searchBar.setText("");
        groupMenuListener.activity.requestCustomerDispatchList();
        return false;
    }
}
