/*
 * Opens TaskDetailActivity for a tapped task row, passing its taskId and the current
 * unhandledStatus, and consumes the click.
 */
package wa.android.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.schedule.activity.TaskDetailActivity;

class TaskChildClickListener implements ExpandableListView.OnChildClickListener {

	final RelatedTaskActivity activity;

	TaskChildClickListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView arg0, View arg1,
			int childPosition, int selectChildPosition, long arg4) {
		// By the OnChildClickListener signature, childPosition holds the group index and
		// selectChildPosition holds the child index within that group.
		String taskID = activity.taskGroups.get(childPosition).getCell(
				selectChildPosition, "taskId");
		Intent i = new Intent(activity, TaskDetailActivity.class);
		i.putExtra("taskId", taskID);
		i.putExtra("statusCode", activity.unhandledStatus);
		// Request code 10 lets the activity recognise the result from the detail screen.
		activity.startActivityForResult(i, 10);
		return true;
	}
}
