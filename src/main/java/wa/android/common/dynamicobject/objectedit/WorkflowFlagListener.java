/*
 * Handles the getWorkflowFlag reply requested by WAObjectEditActivity.requestWorkflowFlag and sets
 * the bottom buttons from it. Result flag 0 carries a Flag whose value becomes
 * activity.workflowFlag and drives updateBottomButtons. Any other flag sets the buttons as for
 * "-1", hiding the submit button, and toasts the server's description; a failed request also hides
 * it. Both paths dismiss the progress dialog first.
 */
package wa.android.common.dynamicobject.objectedit;

import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;

class WorkflowFlagListener implements ResponseCallback {

    final WAObjectEditActivity activity;

    WorkflowFlagListener(final WAObjectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ComponentResult result) {
        activity.progressDialog.dismiss();
        final WAComponentInstancesVO resinstances = result.getInstances();
        // With no instances or no workflow flag result the dialog closes but the buttons stay as
        // they were.
        if (resinstances != null) {
            final WAComponentInstanceVO instance = resinstances.getComponent("WACRMOBJECT");
            // Each step tolerates null, so a missing component, action or result tags ends at the
            // return below.
            final Action action = instance == null ? null : instance.getAction("getWorkflowFlag");
            ResResultVO resultObject = action == null ? null : action.getResresulttags();
            if (resultObject == null) {
                return;
            }
            final int flag = resultObject.getFlag();
            if (flag == 0) {
                // On flag 0 the result object is cast to Flag without a check.
                final Flag flagObj = (Flag) resultObject.getResultObject();
                activity.workflowFlag = flagObj.getValue();
                activity.updateBottomButtons(activity.workflowFlag);
            } else {
                final String msg = resultObject.getDesc();
                // "-1" is passed directly, so activity.workflowFlag keeps its previous value.
                activity.updateBottomButtons("-1");
                activity.toastMsg(msg);
            }
        }
    }

    @Override
    public void onFailure(final ComponentResult result) {
        activity.progressDialog.dismiss();
        activity.updateBottomButtons("-1");
    }

}
