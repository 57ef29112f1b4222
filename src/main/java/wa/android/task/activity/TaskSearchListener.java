/*
 * Reacts to actions from the task search box. Type 1 enters search mode and shows the history
 * list, type 2 submits the typed keyword, and type 3 handles an edited or cleared keyword; any
 * other type is ignored. A non-empty submission saves the keyword to history, clears the shown
 * groups and requests the first task page with it.
 */
package wa.android.task.activity;

import android.view.View;

import wa.android.common.view.WAEditText.OnActionListener;

class TaskSearchListener implements OnActionListener {
	final TaskMainActivity activity;

	TaskSearchListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int type) {
		switch (type) {
		case 1:// 开始搜索
			// The searching flag stops repeated type-1 actions from reloading the history. It is
			// not reset in this class.
			if (!activity.searching) {
				activity.searching = true;
				activity.searchCancelButton.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.VISIBLE);
				// 显示搜索历史
				activity.loadSearchHistory();
				activity.taskListView.setVisibility(View.GONE);
				activity.showTypeButton.setVisibility(View.GONE);
			}
			break;
		case 2:
			activity.searchCondition = activity.searchEditText.getText().toString();
			// In case 2 an empty keyword does nothing, so the history list stays on screen.
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
				// 恢复显示列表
				activity.restoreListView();
				activity.taskListView.setAdapter(activity.taskListAdapter);
				// 清空显示数据
				activity.taskGroups.clear();
				activity.taskListAdapter.notifyDataSetChanged();
				activity.searchListView.setVisibility(View.GONE);
				activity.searchEditText.resetStyle();
				activity.startLine = 1;
				activity.requestTaskList(activity.startLine, activity.pageSize, activity.handledStatus,
				        activity.unhandledStatus, activity.today(), activity.new TaskListCallback("upRefreshTaskListAction"));
			}
			break;
		case 3:// 清除关键字
			activity.searchCondition = activity.searchEditText.getText().toString();
			activity.searchCondition = activity.searchEditText.getText().toString();// 删除后也可搜索
			// An empty box does nothing here either, while any remaining text is searched again.
			if (!"".equals(activity.searchCondition)) {
				activity.saveSearchHistory(activity.searchCondition);
				activity.restoreListView();
				// 清空显示数据
				activity.taskGroups.clear();
				activity.taskListAdapter.notifyDataSetChanged();
				activity.taskListView.setAdapter(activity.taskListAdapter);
				activity.searchEditText.resetStyle();
				activity.startLine = 1;
				activity.requestTaskList(activity.startLine, activity.pageSize, activity.handledStatus,
				        activity.unhandledStatus, activity.today(), activity.new TaskListCallback("upRefreshTaskListAction"));
				// Scrolls back to the top after the request is sent. Unlike case 2, this path does
				// not change searchListView's visibility.
				activity.taskListView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}

}
