/*
 * Handles the button of the result dialog that ApprovalResponseCallback shows after an approval
 * action. The server flag decides whether RelatedTaskActivity is opened first. In every case the
 * approval activity is then finished.
 */
package wa.android.schedule.activity;

import android.content.DialogInterface;
import android.content.Intent;

import wa.android.schedule.RelatedTaskActivity;

class ApprovalDialogClickListener implements DialogInterface.OnClickListener {
    final ApprovalResponseCallback callback;
    final int flag;

    ApprovalDialogClickListener(ApprovalResponseCallback approvalResponseCallback, int i) {
        this.callback = approvalResponseCallback;
        this.flag = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only flag 0 opens RelatedTaskActivity, with FLAG_ACTIVITY_CLEAR_TOP so activities above
        // an existing instance are removed. Any other flag just closes the screen.
        switch (this.flag) {
            case 0:
                Intent intent = new Intent(this.callback.activity, RelatedTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.callback.activity.startActivity(intent);
                break;
        }
        this.callback.activity.finish();
    }
}
