/*
 * Shows a popup built from R.menu.timeranger, anchored at the clicked view, and keeps it in
 * activity.supportBarView. Selections go to a TimeRangeMenuItemListener, which reaches the
 * activity through this listener's activity field.
 */
package wa.android.shipments.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class ShipmentsTimeRangeMenuListener implements View.OnClickListener{
	final ShipmentsListActivity activity;

	ShipmentsTimeRangeMenuListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.supportBarView = new PopupMenu(activity.getSupportActionBar()
				.getThemedContext(), v);
		activity.supportBarView.getMenuInflater().inflate(R.menu.timeranger,
				activity.supportBarView.getMenu());
		activity.supportBarView.show();
		activity.supportBarView.setOnMenuItemClickListener(new TimeRangeMenuItemListener(this));
	}
	
}
