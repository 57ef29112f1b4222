/*
 * Handles the server reply to an approval action started from ApprovalActivity. It examines only
 * the first component instance and that instance's first action. When the instance id is "WA00002"
 * and the action type equals actionCode, it shows the server description in a dialog. The dialog's
 * button passes the response flag to ApprovalDialogClickListener. The progress dialog is dismissed
 * on every path.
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

class ApprovalResponseCallback implements ServiceActivity.ResponseCallback {
    final ApprovalActivity activity;

    ApprovalResponseCallback(ApprovalActivity s) {
        this.activity = s;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Each level is checked before the code descends into it. A reply that fails any check
        // shows no dialog, and the user sees only the progress indicator disappear.
        if (result != null && result.getInstances() != null) {
            Iterator<?> instancesListItr = result.getInstances().getWaci().iterator();
            WAComponentInstanceVO componentInstanceVO;
            // Later instances and later actions are ignored.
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
                                new AlertDialog.Builder(this.activity).setMessage(desc).setPositiveButton(R.string.submit, new ApprovalDialogClickListener(this, flag)).show();
                            }
                        }
                    }
                }
            }
        }
        // This also runs after the result dialog is shown, so progress never stays visible on
        // success.
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure, a fixed message is toasted and progress is dismissed; the activity stays
        // open.
        this.activity.toastMsg("请求失败");
        this.activity.progressDialog.dismiss();
    }
}
