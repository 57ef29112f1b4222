/*
 * Handles the confirm button of the dialog that ApprovalResultHandler shows after a task action.
 * Flag 0 reports RESULT_OK to the activity that started TaskDetailActivity and then closes it;
 * other flags just close it.
 */
package wa.android.task.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ResultDialogClickListener implements
        DialogInterface.OnClickListener {
    final ApprovalResultHandler owner;
    final int                   resultFlag;

    ResultDialogClickListener(ApprovalResultHandler resultHandler, int flag) {
        owner = resultHandler;
        resultFlag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only flag 0 sets a result. Under other flags the caller receives Android's default
        // RESULT_CANCELED, unless a result was set earlier.
        switch (resultFlag) {
        case 0:
            Intent intent = new Intent();
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
            owner.activity.finish();
            break;
        default:
            owner.activity.finish();
            break;
        }
    }

}
