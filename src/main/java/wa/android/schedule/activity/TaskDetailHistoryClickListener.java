/*
 * Opens ApprovalHistoryActivity on click with no extras, unlike TaskDetailHistoryCallback, which
 * passes a title and a record.
 */
package wa.android.schedule.activity;

import android.content.Intent;
import android.view.View;

class TaskDetailHistoryClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    TaskDetailHistoryClickListener(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ApprovalHistoryActivity.class));
    }
}
