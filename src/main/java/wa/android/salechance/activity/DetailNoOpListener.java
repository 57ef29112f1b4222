/*
 * Listens for the detail activity's popup menu closing and does nothing when it closes.
 */
package wa.android.salechance.activity;

import wa.android.common.ui.PopupMenuHelper;

class DetailNoOpListener implements PopupMenuHelper.MenuCloseListener {

    final SaleChanceDetailActivity activity;

    DetailNoOpListener(SaleChanceDetailActivity p) {
        activity = p;
    }

    @Override
    public void onMenuClosed(PopupMenuHelper helper) {
    }
}
