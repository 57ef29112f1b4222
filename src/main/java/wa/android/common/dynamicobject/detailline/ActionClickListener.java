/*
 * Click handler that forwards any click on its view to the detail-line screen's openAddActivity,
 * whatever view was clicked.
 */
package wa.android.common.dynamicobject.detailline;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final WAObjectDetaillineActivityForShowAndEdit activity;
	ActionClickListener(WAObjectDetaillineActivityForShowAndEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAddActivity();
	}
}
