/*
 * Handles the server reply to a task action sent from TaskDetailActivity. Only the first component
 * instance and its first action are examined. If the instance is "WA00002" and the action type
 * equals actionCode, the response description is shown in a dialog. Its confirm button passes the
 * flag to TaskDetailDialogClickListener. Progress is dismissed whatever the outcome.
 */
package wa.android.schedule.activity;

import android.app.AlertDialog;

import java.util.Iterator;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class TaskDetailActionCallback implements ServiceActivity.ResponseCallback {
    final TaskDetailActivity activity;

    TaskDetailActionCallback(TaskDetailActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Any missing piece or mismatch falls through with no dialog and no message.
        if (result != null && result.getInstances() != null) {
            Iterator<?> instancesListItr = result.getInstances().getWaci().iterator();
            WAComponentInstanceVO componentInstanceVO;
            if (instancesListItr.hasNext()) {
                componentInstanceVO = (WAComponentInstanceVO) instancesListItr.next();
                if ("WA00002".equals(componentInstanceVO.getComponentid())) {
                    Iterator actionsListIter = componentInstanceVO.getActions().getActions().iterator();
                    if (actionsListIter.hasNext()) {
                        Action action = (Action) actionsListIter.next();
                        // actionCode must be non-null, because equals is called on it.
                        if (this.activity.actionCode.equals(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                new AlertDialog.Builder(this.activity).setMessage(desc).setPositiveButton(R.string.confirm, new TaskDetailDialogClickListener(this, flag)).show();
                            }
                        }
                    }
                }
            }
        }
        // This runs after the dialog is shown, so the indicator is cleared beneath it.
        this.activity.progressDialog.dismissProgress();
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure, progress is dismissed and the user sees nothing else.
        this.activity.progressDialog.dismissProgress();
    }
}
