/*
 * Switches the task list to the status picked in the popup menu. It shows progress, resets search
 * and relabels the status button. It then maps the title to its status code and requests the first
 * page with a callback tagged "changeTaskListAction".
 */
package wa.android.task.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class TaskMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final TaskMenuClickListener owner;

	TaskMenuItemClickListener(TaskMenuClickListener taskMenuClickListener) {
		owner = taskMenuClickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.activity.progressDialog.show();
		owner.activity.resetSearch();
		String title = item.getTitle().toString();
		owner.activity.showTypeButton.setText(title);// 将spinner的名字设为弹出列表选中项名字
		// The index into statusCodes comes from indexOf, so the item title must match a
		// statusNames entry exactly.
		int position = owner.activity.statusNames.indexOf(title);
		owner.activity.unhandledStatus = (String) owner.activity.statusCodes.get(position);
		owner.activity.startLine = 1;
		TaskMainActivity.TaskListCallback taskListCallback = owner.activity.new TaskListCallback("changeTaskListAction");
		// The callback receives the position as a string, for example "2" for the third status.
		taskListCallback.setStatusCode(position + "");
		owner.activity.requestTaskList(owner.activity.startLine, owner.activity.pageSize, owner.activity.handledStatus,
		        owner.activity.unhandledStatus, owner.activity.today(), taskListCallback);
		// Returning false leaves the click not marked as handled.
		return false;
	}

}
