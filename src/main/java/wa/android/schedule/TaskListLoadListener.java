/*
 * Passes the task list's pull-to-refresh and load-more gestures to requestTaskList, using the
 * activity's page size, status filters and schedule tag.
 */
package wa.android.schedule;

import wa.android.common.view.WAEXLoadListView;

class TaskListLoadListener implements WAEXLoadListView.OnRefreshListener {

	final RelatedTaskActivity activity;

	TaskListLoadListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.startLine = 1;
		activity.requestTaskList(activity.startLine, activity.pageSize,
				activity.handledStatus, activity.unhandledStatus,
				activity.getScheduleTag(), activity.new TaskListCallback(
						"upRefreshTaskListAction"));
	}

	@Override
	public void onLoadMore() {
		activity.requestTaskList(activity.startLine + activity.pageSize,
				activity.pageSize, activity.handledStatus,
				activity.unhandledStatus, activity.getScheduleTag(),
				activity.new TaskListCallback(
						"downLoadTaskListAction"));
	}
}
