/*
 * Calls TaskDetailActivity.loadActivityList on any click of the view it is attached to.
 */
package wa.android.schedule.activity;

import android.view.View;

class TaskDetailButtonClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailButtonClickListener(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadActivityList();
    }
}
