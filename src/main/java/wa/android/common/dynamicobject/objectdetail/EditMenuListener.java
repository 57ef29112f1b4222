/*
 * Popup menu listener that opens the edit screen for the edit action. It returns true for every
 * item, so other items are consumed without effect.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.view.MenuItem;

import wa.android.common.ResourceIds;
import wa.android.common.ui.PopupMenuHelper;

class EditMenuListener implements PopupMenuHelper.MenuItemClickListener {
	final WAObjectDetailActivity activity;

	EditMenuListener(WAObjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClicked(MenuItem item) {
		if (item.getItemId() == ResourceIds.IdRes.action_edit) {
			activity.openEdit();
		}
		return true;
	}

}
