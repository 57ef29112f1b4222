/*
 * Handles the reply to the approval-activities request from task detail. It reads the result tags
 * of the getApprovalActivitiesMethod action in component WA00002. With flag 0 it takes the
 * ActivityVoList from them, preselects a default activity and opens the discard dialog. A non-zero
 * flag shows the server's description.
 */
package wa.android.task.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.taskcenter.ActivityVoList;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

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
        WAComponentInstanceVO component = response.getInstances() == null ? null : response.getInstances().getComponent("WA00002");
        Action action = component == null ? null : component.getAction(ServiceMethods.getApprovalActivitiesMethod);
        ResResultVO resultTags = action == null ? null : action.getResresulttags();
        if (resultTags == null) {
            activity.showMsgDialog("No activity data was returned.", false);
            return;
        }
        int flag = resultTags.getFlag();
        String msg = resultTags.getDesc();
        if (flag == 0) {
            // With flag 0, the result object must be an ActivityVoList for this cast to succeed.
            ActivityVoList activityList = (ActivityVoList) resultTags.getResultObject();
            // selectedActivity is set before showDiscardDialog runs, so it already holds the
            // default from findDefaultActivity when the dialog is built.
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
