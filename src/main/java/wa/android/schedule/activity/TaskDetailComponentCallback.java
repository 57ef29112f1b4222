/*
 * Handles the reply to an action submitted from TaskDetailActivity. It looks up the "WA00002"
 * component and the action named by the activity's actionKey. Flag 0 shows a success dialog whose
 * callback, TaskDetailRelatedDialogCallback, returns to RelatedTaskActivity. Any other flag shows
 * the server description, and missing pieces end with nothing shown.
 */
package wa.android.schedule.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.DialogUtil;
import wa.android.common.server.MessageStrings;
import wa.component.ComponentResult;

class TaskDetailComponentCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailComponentCallback(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Progress is cleared first, so it is gone on every path, including those that show
        // nothing.
        this.activity.progressDialog.dismissProgress();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances != null) {
            WAComponentInstanceVO instance = instances.getComponent("WA00002");
            if (instance != null) {
                Action subAction = instance.getAction(this.activity.actionKey);
                if (subAction != null) {
                    ResResultVO resResultVO = subAction.getResresulttags();
                    if (resResultVO != null) {
                        if (resResultVO.getFlag() == 0) {
                            // The dialog has one button, and only a positive press leads anywhere.
                            DialogUtil.showTextDialog("提示", MessageStrings.approveSuccessMessage, new String[]{"确定"}, this.activity, new TaskDetailRelatedDialogCallback(this));
                        } else {
                            // This reads the same result tags that resResultVO already holds.
                            this.activity.showMsgDialog(subAction.getResresulttags().getDesc(), false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        this.activity.progressDialog.dismissProgress();
    }
}
