/*
 * Handles the button of the dialog that ApprovalResponseHandler shows after a submission. The flag
 * from the server result decides whether the app returns to the task list or only closes the
 * approval screen.
 */
package wa.android.task.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ApprovalDialogClickListener implements
        DialogInterface.OnClickListener {
    final ApprovalResponseHandler owner;
    final int                     flag;

    ApprovalDialogClickListener(ApprovalResponseHandler responseHandler, int type) {
        owner = responseHandler;
        flag = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flag 0 clears the back stack down to TaskMainActivity and then finishes
        // ApprovalActivity. Any other flag only finishes it, so the user lands on whatever screen
        // lies below.
        switch (flag) {
        case 0:

            Intent intent = new Intent(owner.activity, TaskMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivity(intent);
            owner.activity.finish();

            break;
        default:
            owner.activity.finish();
            break;
        }
    }

}
