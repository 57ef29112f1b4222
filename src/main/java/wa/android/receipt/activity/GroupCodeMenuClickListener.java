/*
 * Shows the group-code popup menu under the clicked view. The menu is kept in the activity's
 * handleTypeMenu field, and a GroupCodeMenuItemListener built on this listener handles the chosen
 * item.
 */
package wa.android.receipt.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class GroupCodeMenuClickListener implements android.view.View.OnClickListener {
	
	final ReceiptListActivity activity;

	GroupCodeMenuClickListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionBar bar = activity.getSupportActionBar();
		// A new menu is built on every click from the action bar's themed context, replacing
		// whatever handleTypeMenu held.
		this.activity.handleTypeMenu = new PopupMenu(bar.getThemedContext(), v);
		this.activity.handleTypeMenu.getMenuInflater().inflate(R.menu.groupcode,
				this.activity.handleTypeMenu.getMenu());
		this.activity.handleTypeMenu.show();
		this.activity.handleTypeMenu.setOnMenuItemClickListener(new GroupCodeMenuItemListener(this));

	}
}
