package wa.android.schedule;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final RelatedTaskActivity activity;

	SearchItemClickListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.restoreSearch();
		activity.taskListView.setAdapter(activity.taskAdapter);
		// the last history entry clears the search condition
		if (arg2 == activity.searchHistoryAdapter.getCount() - 1) {
			activity.searchCondition = "";
			activity.searchEditText.setText("");
		} else {
			// The row view is cast to TextView, so every history row except the last must be a
			// TextView.
			activity.searchCondition = ((TextView) arg1).getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}
		activity.taskGroups.clear();
		activity.taskAdapter.notifyDataSetChanged();
		activity.searchListView.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		// startLine goes back to 1 so that paging restarts for the new condition.
		activity.startLine = 1;
		activity.requestTaskList(activity.startLine, activity.pageSize,
				activity.handledStatus, activity.unhandledStatus,
				activity.getScheduleTag(), activity.new TaskListCallback(
						"upRefreshTaskListAction"));
	}
}
