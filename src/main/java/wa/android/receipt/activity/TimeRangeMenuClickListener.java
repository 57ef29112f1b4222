/*
 * Shows the time-range popup menu under the clicked view. The menu is kept in the activity's
 * showTypeMenu field, and a TimeRangeMenuItemListener built on this listener handles the chosen
 * item.
 */
package wa.android.receipt.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class TimeRangeMenuClickListener implements android.view.View.OnClickListener {
	
	final ReceiptListActivity activity;

	TimeRangeMenuClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionBar bar = activity.getSupportActionBar();
		// A new menu is built on every click, replacing the earlier one.
		activity.showTypeMenu = new PopupMenu(bar.getThemedContext(), v);
		activity.showTypeMenu.getMenuInflater().inflate(R.menu.timeranger,
				activity.showTypeMenu.getMenu());
		activity.showTypeMenu.show();
		activity.showTypeMenu.setOnMenuItemClickListener(new TimeRangeMenuItemListener(this));

	}
}
