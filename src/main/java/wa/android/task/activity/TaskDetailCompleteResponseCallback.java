/*
 * Handles the reply to completing an approval on task detail. It walks the instances, component
 * WA00002, the action under the activity's defaultActionCode and that action's result tags. Flag 0
 * shows the helper's success message in a dialog whose confirm button leads to TaskMainActivity.
 * Any other flag shows the returned description. If any step is null, nothing is shown.
 */
package wa.android.task.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.DialogUtil;
import wa.component.ComponentResult;

class TaskDetailCompleteResponseCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailCompleteResponseCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Dismissed first, so every path, including the silent null ones, closes the loading
        // indicator.
        activity.progressDialog.dismissLoading();
        WAComponentInstancesVO instance = result.getInstances();
        if (instance != null) {
            WAComponentInstanceVO comInstance = instance.getComponent("WA00002");
            if (comInstance != null) {
                Action action = comInstance.getAction(activity.defaultActionCode);
                if (action != null) {
                    ResResultVO resultTags = action.getResresulttags();
                    if (resultTags != null) {
                        if (resultTags.getFlag() == 0) {
                            DialogUtil.showTextDialog("提示", activity.helper.approveSuccessMessage, new String[]{"确定"},
                                    activity, new TaskDetailCompleteDialogCallback(this));
                        } else {
                            activity.showMsgDialog(action.getResresulttags().getDesc(), false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        activity.progressDialog.dismissLoading();
    }
}
