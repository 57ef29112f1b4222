/*
 * Opens ApprovalAddPersonActivity from the task detail screen when its view is clicked. It passes
 * the activity's actionFlag and taskId as extras and waits for the reply under request code 10.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import android.content.Intent;
import android.view.View;

class AddPersonClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	AddPersonClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ApprovalAddPersonActivity.class);
		intent.putExtra("actionFlag", activity.actionFlag);
		intent.putExtra("taskId", activity.taskId);
		// The task id comes from this TaskDetailActivity. The result returns under
		// request code 10.
		activity.startActivityForResult(intent, 10);

	}
}
