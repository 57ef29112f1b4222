/*
 * Opens the task main screen from the main board's task entry.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

import wa.android.task.activity.TaskMainActivity;

class TaskEntryClickListener implements View.OnClickListener {

	final MainBoardActivity activity;

	TaskEntryClickListener(MainBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TaskMainActivity.class);
		// CLEAR_TOP reuses an existing task screen in the task and closes the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
