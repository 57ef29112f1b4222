/*
 * Builds and shows a status filter popup anchored on the clicked view. It inflates the audit menu
 * resource and appends each entry of statusNames as an item. Picks are handled by
 * TaskMenuItemListener, which reaches the activity through this listener.
 */
package wa.android.schedule;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import java.util.Iterator;

import wa.u8.crm.mk.R;

class TaskMenuClickListener implements View.OnClickListener {

	final RelatedTaskActivity activity;

	TaskMenuClickListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		// A new PopupMenu replaces typeHelper on every click and is built with the action bar's
		// themed context.
		activity.typeHelper = new PopupMenu(activity
				.getSupportActionBar().getThemedContext(), arg0);
		activity.typeHelper.getMenuInflater().inflate(R.menu.audit,
				activity.typeHelper.getMenu());
		Iterator<String> i = activity.statusNames.iterator();
		while (i.hasNext()) {
			String msg = (String) i.next();
			activity.typeHelper.getMenu().add(msg);
		}
		activity.typeHelper.show();
		activity.typeHelper
				.setOnMenuItemClickListener(new TaskMenuItemListener(this));
	}
}
