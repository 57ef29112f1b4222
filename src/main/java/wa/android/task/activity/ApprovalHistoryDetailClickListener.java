/*
 * Click handler for an approval-history row. It asks the history activity to show the person named
 * by the row's TaskItem, passing person type 2, where the title listener passes 1.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalHistoryActivity;
import android.view.View;

import wa.android.task.data.TaskItem;

class ApprovalHistoryDetailClickListener implements View.OnClickListener {
    final ApprovalHistoryActivity activity;
    final TaskItem historyData;

    ApprovalHistoryDetailClickListener(ApprovalHistoryActivity activity, TaskItem historyData) {
        this.activity = activity;
        this.historyData = historyData;
    }

    public void onClick(View v) {
        activity.showPersonDetail(historyData.getName(), 2);
    }
}
