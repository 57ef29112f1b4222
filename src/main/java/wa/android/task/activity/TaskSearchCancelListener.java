/*
 * Leaves search mode without running a search. It restores the task list, shows the status button
 * again and puts the last applied search condition back into the box, so unsubmitted text is
 * discarded.
 */
package wa.android.task.activity;

import android.view.View;

class TaskSearchCancelListener implements View.OnClickListener {
	final TaskMainActivity activity;

	TaskSearchCancelListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.restoreListView();
		activity.showTypeButton.setVisibility(View.VISIBLE);
		activity.searchEditText.resetStyle();
		activity.searchEditText.setText(activity.searchCondition);
	}
}
