/*
 * Handles the reply to an approval-history request from TaskDetailActivity. When instances are
 * present, it parses a ScheduleRecord and opens ApprovalHistoryActivity with billTitle and that
 * record as extras. A null result or null instances toasts a fixed message and dismisses progress.
 */
package wa.android.schedule.activity;

import android.content.Intent;

import app.android.common.activity.ServiceActivity;
import wa.android.schedule.entity.ScheduleRecord;
import wa.component.ComponentResult;

class TaskDetailHistoryCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailHistoryCallback(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        boolean isSucc = false;
        if (result != null && result.getInstances() != null) {
            // isSucc is set before parsing, so the history screen opens even if
            // parseApprovalDetail returns null.
            isSucc = true;
            ScheduleRecord scheduleRecord = this.activity.parseApprovalDetail(result.getInstances());
            Intent intent = new Intent();
            intent.setClass(this.activity, ApprovalHistoryActivity.class);
            intent.putExtra("title", this.activity.billTitle);
            intent.putExtra("data", scheduleRecord);
            this.activity.startActivity(intent);
        }
        if (!isSucc) {
            this.activity.toastMsg("没有请求到数据");
            this.activity.progressDialog.dismissProgress();
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure, only progress is dismissed.
        this.activity.progressDialog.dismissProgress();
    }
}
