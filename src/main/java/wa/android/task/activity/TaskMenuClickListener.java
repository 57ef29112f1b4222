/*
 * Builds and shows a popup menu of task status names when the status button is clicked, and routes
 * the chosen item to TaskMenuItemClickListener.
 */
package wa.android.task.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class TaskMenuClickListener implements View.OnClickListener {
	final TaskMainActivity activity;

	TaskMenuClickListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new PopupMenu is made on each click and stored in listHelper. Items from R.menu.audit
		// come first, followed by one item per status name.
		activity.listHelper = new PopupMenu(activity.getSupportActionBar().getThemedContext(), v);
		activity.listHelper.getMenuInflater().inflate(R.menu.audit, activity.listHelper.getMenu());
		for (String name : activity.statusNames) {
			activity.listHelper.getMenu().add(name);
		}
		activity.listHelper.show();
		activity.listHelper.setOnMenuItemClickListener(new TaskMenuItemClickListener(this));
	}
}
