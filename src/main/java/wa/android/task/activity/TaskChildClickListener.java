/*
 * Opens TaskDetailActivity for a tapped task in the expandable task list. It reads the task id
 * from the group's TaskTable at the child position and passes the current unhandled status code.
 */
package wa.android.task.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.task.data.TaskTable;

class TaskChildClickListener implements ExpandableListView.OnChildClickListener {
	final TaskMainActivity activity;

	TaskChildClickListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		String taskId = ((TaskTable) activity.taskGroups.get(groupPosition)).getCell(childPosition, "taskId");
		Intent intent = new Intent(activity, TaskDetailActivity.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("statusCode", activity.unhandledStatus);
		// Started for a result under request code 10; ResultDialogClickListener sets RESULT_OK
		// when the returned flag is 0.
		activity.startActivityForResult(intent, 10);
		// Returning true marks the click as handled.
		return true;
	}
}
