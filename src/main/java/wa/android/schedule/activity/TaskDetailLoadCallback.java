/*
 * Fills TaskDetailActivity from the task-detail reply. It parses the detail, its actions and its
 * attachments into the activity's fields, then shows or hides the attachment button and renders
 * the detail. An "unhandled" task then gets action buttons; otherwise a reject option appears only
 * if giveUpEnabled is set. Progress is dismissed on every path of onSuccess.
 */
package wa.android.schedule.activity;

import android.widget.Button;

import app.android.common.activity.ServiceActivity;
import wa.android.schedule.entity.ScheduleDetail;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;
import android.view.View;

class TaskDetailLoadCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailLoadCallback(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        if (result == null || result.getInstances() == null) {
            this.activity.toastMsg("没有请求到数据");
        } else {
            this.activity.panelList.setVisibility(View.VISIBLE);
            ScheduleDetail scheduleDetail = this.activity.parseTaskDetail(result.getInstances());
            // taskActions must be set here, before showActionButtons reads it below;
            // TaskActionItemClickListener also indexes into it later.
            this.activity.taskActions = this.activity.parseTaskActions(result.getInstances());
            this.activity.attachments = this.activity.parseAttachments(result.getInstances());
            this.activity.bottomButton = (Button) this.activity.findViewById(R.id.taskDetail_taskAttachmentBtn);
            // A null or empty attachment list hides the button. Otherwise the button is shown and
            // the activity becomes its click listener.
            if (this.activity.attachments == null || this.activity.attachments.size() <= 0) {
                this.activity.bottomButton.setVisibility(View.GONE);
            } else {
                this.activity.bottomButton.setVisibility(View.VISIBLE);
                this.activity.bottomButton.setOnClickListener(this.activity);
            }
            this.activity.showTaskDetail(scheduleDetail);
            // statusCode must be non-null, because equals is called on it.
            if (this.activity.statusCode.equals("unhandled")) {
                this.activity.showActionButtons(this.activity.taskActions);
            } else if (this.activity.giveUpEnabled) {
                this.activity.showRejectOption();
            }
        }
        this.activity.progressDialog.dismissProgress();
    }

    @Override
    public void onFailure(ComponentResult result) {
        this.activity.progressDialog.dismissProgress();
    }
}
