/*
 * Handles the confirm button of the dialog that TaskDetailActionCallback shows. Flag 0 opens
 * RelatedTaskActivity with FLAG_ACTIVITY_CLEAR_TOP. Whatever the flag, TaskDetailActivity is then
 * finished.
 */
package wa.android.schedule.activity;

import android.content.DialogInterface;
import android.content.Intent;

import wa.android.schedule.RelatedTaskActivity;

class TaskDetailDialogClickListener implements DialogInterface.OnClickListener {
    final TaskDetailActionCallback callback;
    final int flag;

    TaskDetailDialogClickListener(TaskDetailActionCallback taskDetailActionCallback, int i) {
        this.callback = taskDetailActionCallback;
        this.flag = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any flag other than 0 skips navigation and just closes the detail screen.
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
