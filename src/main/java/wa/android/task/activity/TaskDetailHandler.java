/*
 * Reloads the task detail whenever any message arrives. VoucherInfoCallback posts one after its
 * lookup, whether the lookup succeeded or failed.
 */
package wa.android.task.activity;

import android.os.Handler;
import android.os.Message;

class TaskDetailHandler extends Handler {
	final TaskDetailActivity activity;

	TaskDetailHandler(TaskDetailActivity taskDetailActivity) {
		this.activity = taskDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadTaskDetail();

	}
}
