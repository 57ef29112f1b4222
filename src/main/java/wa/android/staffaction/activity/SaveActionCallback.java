/*
 * Handles the server reply to submitting an edited action. It looks for the edit submit action of
 * the WACRMACTION component. On flag 0 it deletes the local edit draft, shows a success dialog,
 * resets mediaEdited and rebuilds the form from the groups the server returns. Other flags show
 * the server description. It changes the activity's actionVo, detailView and mediaEdited and
 * builds dialogs, so it has to run on the UI thread.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;

import nc.vo.wa.component.routine.ActionEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaveActionCallback implements ServiceActivity.ResponseCallback {
    final CreatActionActivity activity;

    SaveActionCallback(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is closed before any parsing, so it goes away even when nothing in the reply
        // matches.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO waInstaces = result.getInstances();
        if (waInstaces != null) {
            for (WAComponentInstanceVO instanceVO : waInstaces.getWaci()) {
                // The component id and action type comparisons here ignore case.
                if (instanceVO != null
                        && "WACRMACTION".equalsIgnoreCase(instanceVO.getComponentid())) {
                    for (Action action : instanceVO.getActions().getActions()) {
                        if (action != null
                                && ServiceMethods.editSubmitActionDetailAltMethod
                                        .equalsIgnoreCase(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            // A missing result tag skips the action without any message.
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                    case 0:
                                        // The edit draft editDataFileName + waiActionId under
                                        // "StaffActionEdit", one file per action, is deleted.
                                        String filePath = FileUtils
                                                .getDocumentDirPath(activity.context)
                                                + "StaffActionEdit";
                                        activity.actionHelper.hasStoredItem(
                                                filePath,
                                                activity.editDataFileName + activity.waiActionId);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                activity);
                                        builder.setMessage("保存成功");
                                        // The button's listener has an empty handler, so pressing
                                        // it only closes the dialog.
                                        builder.setNeutralButton(
                                                "确定",
                                                new SaveSuccessDialogListener(this));
                                        builder.show();
                                        // mediaEdited is reset so the activity treats the media as
                                        // unchanged after a successful save.
                                        activity.mediaEdited = false;

                                        // Existing views are removed and the groups cleared, so
                                        // the form is rebuilt only from what the server returned.
                                        activity.detailView.removeAllViews();
                                        // reset the vo
                                        activity.actionVo.groups.clear();
                                        // refresh actionVo with the server version
                                        for (ServiceCodeRes pscres : resResultVO
                                                .getServcieCodesRes().getScres()) {
                                            for (Object obj : pscres.getResdata().getList()) {
                                                // Groups from every ActionEditDetailVO in every
                                                // service result are appended in order. With two
                                                // such objects, both sets of groups end up in
                                                // actionVo.
                                                if (obj != null
                                                        && obj instanceof ActionEditDetailVO) {
                                                    ActionEditDetailVO detailVo = (ActionEditDetailVO) obj;
                                                    for (WAGroup group : detailVo.getGroup()) {
                                                        activity.actionVo.groups.add(group);
                                                    }
                                                }
                                            }
                                        }
                                        // 更新详情界面
                                        activity.refreshDetailView();
                                        break;
                                    // Any non-zero flag shows desc here. The check after the
                                    // switch shows it again when desc is neither null nor empty,
                                    // so such a message appears twice.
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
    }

    @Override
    public void onFailure(ComponentResult result) {
        // Failure only closes the dialog; the draft and the form stay as they were.
        activity.progressDialog.dismiss();
        return;
    }
}
