/*
 * Runs a search from a tapped search-history entry. It restores the task list, sets the search
 * condition from the entry (the last row clears it instead), empties the shown groups and requests
 * the first page again.
 */
package wa.android.task.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

	final TaskMainActivity activity;

	TaskItemClickListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		activity.restoreListView();
		activity.taskListView.setAdapter(activity.taskListAdapter);

		// The clear-history row is the adapter's last position. For example, with four rows,
		// position 3 clears the keyword.
		if (position == activity.historyAdapter.getCount() - 1) {
			// 当点击清除历史时，将关键字清除
			activity.searchCondition = "";
			activity.searchEditText.setText("");
		} else {
			// Other rows are cast to TextView, and their text becomes the keyword.
			activity.searchCondition = ((TextView) v).getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}

		// 清空前一次显示数据
		activity.taskGroups.clear();
		activity.taskListAdapter.notifyDataSetChanged();

		activity.searchListView.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();

		activity.startLine = 1;
		activity.requestTaskList(activity.startLine, activity.pageSize, activity.handledStatus, activity.unhandledStatus,
		        activity.today(), activity.new TaskListCallback("upRefreshTaskListAction"));
	}

}
