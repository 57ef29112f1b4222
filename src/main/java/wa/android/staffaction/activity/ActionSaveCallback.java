/*
 * Handles the server reply to saving an edited action. Within WACRMACTION instances it looks for
 * actions whose type matches editSubmitActionDetailAltMethod and reads their result tag. On flag 0
 * it shows a confirmation dialog, clears the changed flag and rebuilds detailData and the detail
 * view from the ActionEditDetailVO groups the server sends back. Non-zero flags surface the
 * server's description as a toast. The progress dialog is dismissed on both success and failure.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;

import java.util.List;

import nc.vo.wa.component.routine.ActionEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;

class ActionSaveCallback implements ServiceActivity.ResponseCallback {
    final CreateActionNewActivity activity;

    ActionSaveCallback(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        // Dismissed first so the spinner closes even if the reply carries no instances.
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();
        List<ServiceCodeRes> subServicecodeResList;

        // With no instances the reply is ignored without any message to the user.
        if (componentinstancesVO == null) {
            return;
        }

        for (WAComponentInstanceVO instance : componentinstancesVO.getWaci()) {
            if (instance != null && "WACRMACTION".equalsIgnoreCase(instance.getComponentid())) {
                for (Action action : instance.getActions().getActions()) {
                    if (action != null
                            && ServiceMethods.editSubmitActionDetailAltMethod
                                    .equalsIgnoreCase(action.getActiontype())) {
                        ResResultVO resOperationVO = action.getResresulttags();

                        if (resOperationVO != null) {
                            int flag = resOperationVO.getFlag();
                            String desc = resOperationVO.getDesc();

                            switch (flag) {
                                case 0:
                                    // This path uses the fixed StaffActionEdit folder, and the
                                    // file name is editDataFile with actionId appended, so each
                                    // edited action gets its own entry; an actionId of 42 gives
                                    // editDataFile followed by 42.
                                    String componentPath = FileUtils
                                            .getDocumentDirPath(activity.context)
                                            + "StaffActionEdit";

                                    activity.detailCache.hasStoredItem(componentPath,
                                            activity.editDataFile
                                                    + activity.actionId);

                                    // AlertDialog.show does not block, so the form is rebuilt
                                    // behind the dialog right after it appears.
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

                                    dialog.setMessage("保存成功");

                                    // ActionSaveSuccessDialogListener has an empty onClick, so
                                    // this button only closes the dialog.
                                    dialog.setNeutralButton("确定", new ActionSaveSuccessDialogListener(this));

                                    dialog.show();

                                    activity.changed = false;

                                    // Views and groups are both emptied once before refilling, so
                                    // groups from every returned ActionEditDetailVO accumulate,
                                    // unlike the load callback, which clears per VO.
                                    activity.detailView.removeAllViews();
                                    activity.detailData.groups.clear();

                                    subServicecodeResList = resOperationVO.getServcieCodesRes()
                                            .getScres();
                                    List<Object> _voList;
                                    for (ServiceCodeRes subServiceCodeRes : subServicecodeResList) {
                                        _voList = subServiceCodeRes.getResdata().getList();
                                        for (Object _vo : _voList) {
                                            if (_vo != null && _vo instanceof ActionEditDetailVO) {
                                                for (WAGroup eachGroup : ((ActionEditDetailVO)_vo).getGroup()) {
                                                    activity.detailData.groups.add(eachGroup);
                                                }
                                            }
                                        }
                                    }

                                    // Rebinds the form from the server's saved copy, which
                                    // replaces what the user typed.
                                    activity.bindDetailView();
                                    break;
                                default:
                                    activity.toastMsg(desc);
                                    break;
                            }
                            if (flag != 0) {
                                if (desc != null && !desc.equals("")) {
                                    activity.toastMsg(desc);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        // A transport failure only closes the spinner; the changed flag stays set and the form
        // keeps its edits.
        activity.progressDialog.dismiss();
    }
}
