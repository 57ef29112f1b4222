/*
 * Handles the reply that lists the activities a task can be reassigned to. It walks from the
 * "WA00002" component to the getApprovalActivitiesMethod action and then to its result tags. Flag
 * 0 stores a default activity and opens the reassign dialog. Any other flag shows the server
 * description, and a missing step shows a fixed message.
 */
package wa.android.schedule.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.taskcenter.ActivityVoList;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class TaskDetailActivityListCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailActivityListCallback(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Progress is dismissed first, so every path below starts with the indicator cleared.
        this.activity.progressDialog.dismissProgress();
        // Each step yields null when the previous one is missing, so the single check on
        // resResultVO covers all three steps.
        WAComponentInstanceVO component = result.getInstances() == null ? null : result.getInstances().getComponent("WA00002");
        Action action = component == null ? null : component.getAction(ServiceMethods.getApprovalActivitiesMethod);
        ResResultVO resResultVO = action == null ? null : action.getResresulttags();
        if (resResultVO == null) {
            this.activity.showMsgDialog("No activity data was returned.", false);
            return;
        }
        int flag = resResultVO.getFlag();
        String desc = resResultVO.getDesc();
        if (flag == 0) {
            // The cast assumes that a flag-0 result object is an ActivityVoList.
            ActivityVoList voList = (ActivityVoList) resResultVO.getResultObject();
            // selectedActivity is set before showReassignDialog runs, so the default is already in
            // place when the dialog appears.
            this.activity.selectedActivity = this.activity.findDefaultActivity(voList);
            this.activity.showReassignDialog(voList);
            return;
        }
        this.activity.showMsgDialog(desc, false);
    }

    @Override
    public void onFailure(ComponentResult result) {
        this.activity.progressDialog.dismissProgress();
    }
}
