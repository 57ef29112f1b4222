/*
 * Empty close callback for the popup menu: closing it does nothing, and the stored activity is
 * never read.
 */
package wa.android.returns.activity;

import wa.android.common.ui.PopupMenuHelper;

class ReturnsNoOpCallback implements PopupMenuHelper.MenuCloseListener {
    final ReturnsDetailActivity activity;
	ReturnsNoOpCallback(ReturnsDetailActivity activity) {this.activity=activity;}

	@Override
    public void onMenuClosed(PopupMenuHelper popupMenuHelper) {
    }
}
