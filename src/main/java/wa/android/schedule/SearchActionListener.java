package wa.android.schedule;

import android.view.View;

import wa.android.common.view.WAEditText;

class SearchActionListener implements WAEditText.OnActionListener {

	final RelatedTaskActivity activity;

	SearchActionListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int actionType) {
		switch (actionType) {
		case 1:
			// The searching flag ensures that repeated code 1 actions do not reload the history or
			// re-toggle the views.
			if (!activity.searching) {
				activity.searching = true;
				activity.searchCancelButton.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.VISIBLE);
				activity.loadSearchHistory();
				activity.taskListView.setVisibility(View.GONE);
				activity.showTypeButton.setVisibility(View.GONE);
			}
			break;
		case 2:
			activity.searchCondition = activity.searchEditText.getText()
					.toString();
			if (!("").equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
				activity.restoreSearch();
				activity.taskListView.setAdapter(activity.taskAdapter);
				activity.taskGroups.clear();
				activity.taskAdapter.notifyDataSetChanged();
				activity.searchListView.setVisibility(View.GONE);
				activity.searchEditText.resetStyle();
				activity.startLine = 1;
				activity.requestTaskList(activity.startLine,
						activity.pageSize, activity.handledStatus,
						activity.unhandledStatus,
						activity.getScheduleTag(),
						activity.new TaskListCallback(
								"upRefreshTaskListAction"));
			}
			break;
		case 3:
			activity.searchCondition = activity.searchEditText.getText()
					.toString();
			// Unlike code 2, this path does not hide searchListView itself, and it scrolls the
			// task list back to the top after the request.
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
			} else {
				break;
			}
			activity.restoreSearch();
			activity.taskGroups.clear();
			activity.taskAdapter.notifyDataSetChanged();
			activity.taskListView.setAdapter(activity.taskAdapter);
			activity.searchEditText.resetStyle();
			activity.startLine = 1;
			activity.requestTaskList(activity.startLine,
					activity.pageSize, activity.handledStatus,
					activity.unhandledStatus, activity.getScheduleTag(),
					activity.new TaskListCallback(
							"upRefreshTaskListAction"));
			activity.taskListView.setSelection(0);
			break;
		}
	}
}
