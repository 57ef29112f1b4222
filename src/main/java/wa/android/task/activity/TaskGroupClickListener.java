/*
 * Consumes every group click on the expandable task list by returning true, so tapping a group
 * header neither expands nor collapses it.
 */
package wa.android.task.activity;

import android.view.View;
import android.widget.ExpandableListView;

class TaskGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final TaskMainActivity activity;

	TaskGroupClickListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
