package wa.android.task.activity;

import wa.android.common.view.WAEXLoadListView.OnRefreshListener;

class TaskListRefreshListener implements OnRefreshListener {

	final TaskMainActivity activity;

	TaskListRefreshListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.startLine = 1;
		activity.requestTaskList(activity.startLine, activity.pageSize, activity.handledStatus, activity.unhandledStatus,
		        activity.today(), activity.new TaskListCallback("upRefreshTaskListAction"));
	}

	@Override
	public void onLoadMore() {
		// startLine is not advanced here. For example, startLine 1 and pageSize 10 request from
		// row 11.
		activity.requestTaskList(activity.startLine + activity.pageSize, activity.pageSize, activity.handledStatus,
		        activity.unhandledStatus, activity.today(), activity.new TaskListCallback("downLoadTaskListAction"));
	}

}
