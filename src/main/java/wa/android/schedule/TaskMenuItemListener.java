/*
 * Applies a status picked in the filter popup. It shows the loading indicator, resets the search,
 * puts the title on the filter button and requests the first page for the matching status code
 * with the changeTaskListAction callback.
 */
package wa.android.schedule;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class TaskMenuItemListener implements PopupMenu.OnMenuItemClickListener {

	final TaskMenuClickListener listener;

	TaskMenuItemListener(TaskMenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		listener.activity.progressDialog.showLoading();
		listener.activity.resetSearch();
		String title = arg0.getTitle().toString();
		listener.activity.showTypeButton.setText(title);
		// The title is looked up in statusNames and the same index is read from statusCodes, so
		// both lists must stay in the same order.
		int type = listener.activity.statusNames
				.indexOf(title);
		listener.activity.unhandledStatus = (String) listener.activity.statusCodes
				.get(type);
		listener.activity.startLine = 1;
		RelatedTaskActivity.TaskListCallback mycallback = listener.activity.new TaskListCallback(
				"changeTaskListAction");
		// The callback receives that index as a string; for example, the third name gives "2".
		mycallback.setStatusCode("" + type);
		listener.activity.requestTaskList(listener.activity.startLine,
				listener.activity.pageSize,
				listener.activity.handledStatus,
				listener.activity.unhandledStatus,
				listener.activity.getScheduleTag(), mycallback);
		// Returning false reports the click to the popup menu as not consumed.
		return false;
	}
}
