package wa.android.task.activity;

import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.taskcenter.ActivityVoList;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**
 * Handles the approval-activities reply. Flag 0 picks a default activity and shows the discard
 * dialog; any other flag shows the server's description.
 */
class TaskDetailRefreshResponseCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailRefreshResponseCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult response) {
        activity.progressDialog.dismissLoading();
        // Expects component WA00002 with this action. A missing link in the chain shows a
        // message and stops.
        if (response.getInstances() == null || response.getInstances().getComponent("WA00002") == null
                || response.getInstances().getComponent("WA00002").getAction(ServiceMethods.getApprovalActivitiesMethod) == null
                || response.getInstances().getComponent("WA00002").getAction(ServiceMethods.getApprovalActivitiesMethod).getResresulttags() == null) {
            activity.showMsgDialog("No activity data was returned.", false);
            return;
        }
        ResResultVO resultTags = response.getInstances().getComponent("WA00002").getAction(ServiceMethods.getApprovalActivitiesMethod).getResresulttags();
        int flag = resultTags.getFlag();
        String msg = resultTags.getDesc();
        if (flag == 0) {
            ActivityVoList activityList = (ActivityVoList) resultTags.getResultObject();
            // selectedActivity is set before the dialog is shown.
            activity.selectedActivity = activity.findDefaultActivity(activityList);
            activity.showDiscardDialog(activityList);
        } else {
            activity.showMsgDialog(msg, false);
        }
    }

    @Override
    public void onFailure(ComponentResult response) {
        activity.progressDialog.dismissLoading();
    }
}
