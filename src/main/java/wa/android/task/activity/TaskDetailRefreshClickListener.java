/*
 * Refresh button on task detail; each click just delegates to the activity's requestTaskDetail.
 */
package wa.android.task.activity;

import android.view.View;

class TaskDetailRefreshClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailRefreshClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.requestTaskDetail();
    }
}
