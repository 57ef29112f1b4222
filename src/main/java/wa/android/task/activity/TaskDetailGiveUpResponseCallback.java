/*
 * Handles the reply to a give-up request from task detail. It reads the result tags of the
 * doAbandonMethod action in component WA00002. Flag 0 opens a success dialog whose positive
 * button, via TaskDetailGiveUpDialogCallback, returns RESULT_OK and closes the screen. Any other
 * flag shows the server's description.
 */
package wa.android.task.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogUtil;
import wa.component.ComponentResult;

class TaskDetailGiveUpResponseCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailGiveUpResponseCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult response) {
        // The loading indicator closes before the reply is read, so it is gone whichever dialog
        // appears.
        activity.progressDialog.dismissLoading();
        WAComponentInstancesVO instances = response.getInstances();
        Action action = instances.getComponent("WA00002").getAction(ServiceMethods.doAbandonMethod);
        ResResultVO resultTags = action.getResresulttags();
        int flag = resultTags.getFlag();
        String msg = resultTags.getDesc();
        if (flag == 0) {
            DialogUtil.showTextDialog("提示", "弃审成功", new String[]{"确定"},
                    activity, new TaskDetailGiveUpDialogCallback(this));
        } else {
            activity.showMsgDialog(msg, false);
        }
    }

    @Override
    public void onFailure(ComponentResult response) {
        activity.progressDialog.dismissLoading();
    }
}
