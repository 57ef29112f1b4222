/*
 * Forwards a popup menu item click to the detail activity's onPopupItemSelected and returns its
 * answer as whether the click was handled.
 */
package wa.android.salechance.activity;

import android.view.MenuItem;

import wa.android.common.ui.PopupMenuHelper;

class DetailMenuItemListener implements PopupMenuHelper.MenuItemClickListener {

    final SaleChanceDetailActivity activity;

    DetailMenuItemListener(SaleChanceDetailActivity p) {
        activity = p;
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        return activity.onPopupItemSelected(item);
    }
}
