/*
 * Click handler for the approval-history title. It asks the activity to show person details for
 * the title string given at construction, passing person type 1.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalHistoryActivity;
import android.view.View;

class ApprovalHistoryTitleClickListener implements View.OnClickListener {
    final ApprovalHistoryActivity activity;
    final String title;

    ApprovalHistoryTitleClickListener(ApprovalHistoryActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void onClick(View v) {
        activity.showPersonDetail(title, 1);
    }
}
