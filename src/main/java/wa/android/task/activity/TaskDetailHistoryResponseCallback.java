/*
 * Handles the reply to the approval-history request from task detail. A non-null result with
 * instances is parsed by parseApprovedDetail and opened in ApprovalHistoryActivity together with
 * the activity's title. Otherwise a toast is shown and the loading indicator closed.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalHistoryActivity;
import android.content.Intent;

import app.android.common.activity.ServiceActivity;
import wa.android.schedule.entity.ScheduleRecord;
import wa.component.ComponentResult;

class TaskDetailHistoryResponseCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailHistoryResponseCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        boolean hasData = false;
        if (result != null && result.getInstances() != null) {
            // hasData is set before parsing, so a null ScheduleRecord from parseApprovedDetail is
            // still sent as the data extra rather than taking the toast path.
            hasData = true;
            ScheduleRecord data = activity.parseApprovedDetail(result.getInstances());
            Intent intent = new Intent();
            intent.setClass(activity, ApprovalHistoryActivity.class);
            intent.putExtra("title", activity.title);
            intent.putExtra("data", data);
            activity.startActivity(intent);
        }

        if (!hasData) {
            activity.toastMsg("没有请求到数据");
            activity.progressDialog.dismissLoading();
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        activity.progressDialog.dismissLoading();
    }
}
