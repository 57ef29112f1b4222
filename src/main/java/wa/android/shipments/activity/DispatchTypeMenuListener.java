package wa.android.shipments.activity;

import android.view.MenuItem;

import wa.android.shipments.cache.DispatchCache;

/**
 * Reacts to a pick in the dispatch type menu by switching the type and reloading the list from its
 * first page.
 */
class DispatchTypeMenuListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final ShipmentsGroupMenuListener groupMenuListener;

    DispatchTypeMenuListener(ShipmentsGroupMenuListener shipmentsgroupmenulistener) {
        super();
        groupMenuListener = shipmentsgroupmenulistener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        String menuTypeName = menuitem.getTitle().toString();
        groupMenuListener.activity.typeTextView.setText(menuTypeName);
        // The menu title is the lookup key, so item titles must match the keys of typeCodeMap.
        groupMenuListener.activity.dispatchTypeCode = (String) groupMenuListener.activity.typeCodeMap.get(menuTypeName);
        DispatchCache.getInstance().getGroupedItems().clear();
        DispatchCache.getInstance().getGroupNames().clear();
        // Paging restarts at page "1" with an empty search because the cached groups were just
        // emptied.
        groupMenuListener.activity.pageIndex = "1";
        groupMenuListener.activity.searchText = "";
        groupMenuListener.activity.searchEdit.setText("");
        groupMenuListener.activity.loadData();
        return false;
    }
}
