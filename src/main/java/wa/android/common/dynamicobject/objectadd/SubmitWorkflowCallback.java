/*
 * Handles the reply to submitting an object to workflow, reading only submitWorkflow actions
 * inside WACRMOBJECT instances. Flag 0 passes the create key and createDataKey to
 * referenceManager.hasStoredItem, clears the object groups, sets RESULT_OK and shows the server
 * description. Flags 1 and 2 toast the description, and any other flag is ignored.
 */
package wa.android.common.dynamicobject.objectadd;

import android.app.Activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.util.FileUtils;

/**
 * Callback handling the submitWorkflow action response: displaying success
 * or error messages and caching new object data.
 */
class SubmitWorkflowCallback implements ResponseCallback {
    final WAObjectAddActivity activity;

    SubmitWorkflowCallback(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Closed before any check, so the dialog goes away even when the reply is empty.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances == null) return;
        for (WAComponentInstanceVO waci : instances.getWaci()) {
            if (waci == null || !"WACRMOBJECT".equals(waci.getComponentid())) continue;
            for (Action action : waci.getActions().getActions()) {
                if (action != null && "submitWorkflow".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    // A null description becomes an empty string, so the toast and dialog always
                    // get text.
                    if (desc == null) desc = "";
                    switch (flag) {
                        case 0:
                            String createKey = FileUtils.getDocumentDirPath(activity) + "DyObjectCreate";
                            activity.referenceManager.hasStoredItem(createKey, activity.createDataKey);
                            // The groups are cleared, and nothing in this callback refills them.
                            activity.objectContext.groups.clear();
                            activity.setResult(Activity.RESULT_OK);
                            activity.showMsgDialog(desc, true);
                            break;
                        case 1:
                        case 2:
                            activity.toastMsg(desc);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failed request only closes the dialog; unlike WorkflowFlagCallback, this does not
        // reset the buttons.
        activity.progressDialog.dismiss();
    }
}
