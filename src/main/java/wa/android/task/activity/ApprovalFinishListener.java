/*
 * Closes the given approval activity when the view this listener is attached to is clicked, by
 * calling that activity's finish().
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalActivity;
import android.view.View;

class ApprovalFinishListener implements View.OnClickListener {
    final ApprovalActivity activity;

    ApprovalFinishListener(ApprovalActivity approvalactivity) {
        super();
        activity = approvalactivity;
    }

    @Override
    public void onClick(android.view.View view) {
        activity.finish();
    }
}
