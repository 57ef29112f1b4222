/*
 * Click handler on task detail that opens ApprovalHistoryActivity with an Intent carrying no
 * extras. TaskDetailHistoryResponseCallback is the path that sends a title and parsed data.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalHistoryActivity;
import android.content.Intent;
import android.view.View;

class TaskDetailHistoryClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailHistoryClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ApprovalHistoryActivity.class);
        activity.startActivity(intent);
    }
}
