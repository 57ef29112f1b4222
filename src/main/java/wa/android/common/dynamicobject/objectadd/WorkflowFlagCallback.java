package wa.android.common.dynamicobject.objectadd;

import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;

class WorkflowFlagCallback implements ResponseCallback {
    final WAObjectAddActivity activity;

    WorkflowFlagCallback(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    /**
     * This callback looks the action up directly by component and action name instead of looping
     * over all actions.
     */
    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances != null) {
            WAComponentInstanceVO waci = instances.getComponent("WACRMOBJECT");
            Action action = waci == null ? null : waci.getAction("getWorkflowFlag");
            ResResultVO resresulttags = action == null ? null : action.getResresulttags();
            if (resresulttags == null) {
                return;
            }
            // Flag 0 stores the Flag value as pendingStatus and sets the bottom buttons from it.
            // Any other flag sets the buttons to "-1" and toasts the description. A result without
            // instances, or without the workflow flag result, changes nothing beyond the dismissed
            // dialog.
            if (resresulttags.getFlag() == 0) {
                Flag flag = (Flag) resresulttags.getResultObject();
                activity.pendingStatus = flag.getValue();
                activity.updateBottomButtons(activity.pendingStatus);
            } else {
                String desc = resresulttags.getDesc();
                activity.updateBottomButtons("-1");
                activity.toastMsg(desc);
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        activity.progressDialog.dismiss();
        // A failed request puts the bottom buttons into the "-1" state.
        activity.updateBottomButtons("-1");
    }
}
