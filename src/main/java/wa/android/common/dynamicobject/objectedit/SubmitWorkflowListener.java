/*
 * Handles the server reply to the submitWorkflow request sent by
 * WAObjectEditActivity.submitWorkflow, and both outcomes first dismiss the progress dialog. On
 * success it walks each WACRMOBJECT instance and each submitWorkflow action in it. Flag 0 shows a
 * dialog whose confirm button closes the screen through SubmitResultDialogListener; flags 1 and 2
 * show the description as a toast; other flags and actions without result tags are skipped.
 */
package wa.android.common.dynamicobject.objectedit;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.ui.DialogUtil;
import wa.component.ComponentResult;

class SubmitWorkflowListener implements ResponseCallback {
    final WAObjectEditActivity activity;
    SubmitWorkflowListener(final WAObjectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ComponentResult result) {
        activity.progressDialog.dismiss();
        final WAComponentInstancesVO resInstances = result.getInstances();
        if (resInstances != null) {
            // A null instances object ends with only the dialog dismissed; when it exists,
            // getWaci() and each instance's actions are iterated directly.
            for (WAComponentInstanceVO instance : resInstances.getWaci()) {
                if (instance != null && "WACRMOBJECT".equals(instance.getComponentid())) {
                    for (Action action : instance.getActions().getActions()) {
                        if (action != null && "submitWorkflow".equals(action.getActiontype())) {
                            final ResResultVO resultTags = action.getResresulttags();
                            if (resultTags == null) {
                                continue;
                            }

                            int resultcode = resultTags.getFlag();
                            String desc = resultTags.getDesc();
                            // A null description becomes "" so the dialog and toast always get a
                            // string.
                            if (desc == null) {
                                desc = "";
                            }
                            // Every matching action is handled, so a reply with two success flags
                            // would open two dialogs.
                            switch (resultcode) {
                            case 0:
                                DialogUtil.showTextDialog("提示", desc, new String[] { "确定" }, this.activity,
                                        new SubmitResultDialogListener(this));
                                break;
                            case 1:
                                activity.toastMsg(desc);
                                break;
                            case 2:
                                activity.toastMsg(desc);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(final ComponentResult result) {
        activity.progressDialog.dismiss();
    }
}
