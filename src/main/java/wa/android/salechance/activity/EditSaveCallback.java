/*
 * Handles the server reply to submitting a sale chance edit. It walks the reply down to the
 * matching component, then to each action of the edit-submit type, and reads that action's result
 * tags. On flag 0 it discards the cached edit and rebuilds the activity's detail groups from the
 * returned data. It then reloads the display and shows a confirmation dialog whose OK button goes
 * through EditSaveOkListener. On a non-zero flag it only toasts the server's description.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;

import java.util.List;

import nc.vo.wa.component.salechance.SaleChanceEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * 接口返回处理
 */
class EditSaveCallback implements ServiceActivity.ResponseCallback {

    final SaleChanceEditActivity activity;

    EditSaveCallback(SaleChanceEditActivity p) {
        activity = p;
    }

    @Override
    public void onSuccess(ComponentResult componentResult) {
        // Dismissed before any parsing, so the progress dialog closes whatever the reply holds.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO waComponentInstancesVO = componentResult
                .getInstances();

        if (waComponentInstancesVO != null) {
            List<WAComponentInstanceVO> waComponentInstanceVOList = waComponentInstancesVO
                    .getWaci();
            for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstanceVOList) {
                // Only instances from the expected component are examined; null entries are
                // skipped.
                if (waComponentInstanceVO != null
                        && "WACRMSALECHANCE".equals(waComponentInstanceVO
                        .getComponentid())) {

                    Actions actions = waComponentInstanceVO.getActions();
                    List<Action> actionList = actions.getActions();

                    for (Action action : actionList) {
                        // 动作为提交编辑时
                        if (action != null
                                && ServiceMethods.editSubmitSaleChanceDetailMethod
                                .equals(action.getActiontype())) {
                            // 获得返回数据
                            ResResultVO resResultVO = action
                                    .getResresulttags();

                            // 返回是否为null
                            if (resResultVO != null) {
                                // 获取flag标记是否成功
                                int flag = resResultVO.getFlag();

                                // 返回的信息
                                String desc = resResultVO.getDesc();

                                // The activity's dataKey names the cached edit entry handed to the
                                // cache helper below.
                                String editedFilePath = activity.dataKey;

                                switch (flag) {
                                    // Only flag 0 has a case; every other flag skips the switch
                                    // and reaches the toast check below.
                                    case 0: {
                                        // Success resets the unsaved-changes flag and drops the
                                        // old groups, views and row adapter before the returned
                                        // groups are added, so nothing from before the save is
                                        // mixed into the reload.
                                        activity.changed = false;
                                        String path = FileUtils
                                                .getDocumentDirPath(activity.context)
                                                + "SaleChanceEdit";
                                        // 点击保存后,先删除缓存数据
                                        activity.detailHelper.hasStoredItem(
                                                path, editedFilePath);
                                        activity.detailData.groups.clear();
                                        activity.detailView
                                                .removeAllViews();
                                        activity.rowAdapter = null;
                                        // resultCode is set to 100 here, and only on a successful
                                        // save.
                                        activity.resultCode = 100;
                                        List<ServiceCodeRes> serviceCodeResList = resResultVO
                                                .getServcieCodesRes().getScres();
                                        // Groups from every SaleChanceEditDetailVO across all
                                        // service code results are appended in order. If several
                                        // VOs come back, lineNumber ends as the last one's line
                                        // number. Other object types in the result lists are
                                        // ignored.
                                        for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {

                                            List resultList = serviceCodeRes
                                                    .getResdata().getList();
                                            for (Object object : resultList) {
                                                if (object != null
                                                        && object instanceof SaleChanceEditDetailVO) {
                                                    SaleChanceEditDetailVO svo = (SaleChanceEditDetailVO) object;
                                                    activity.lineNumber = svo
                                                            .getLinenum();
                                                    List<WAGroup> groups = svo
                                                            .getGroup();
                                                    for (WAGroup wg : groups) {
                                                        // 保存group
                                                        activity.detailData.groups
                                                                .add(wg);
                                                    }
                                                }
                                            }
                                        }

                                        // 重新加载
                                        activity.loadDetailData();
                                        // Shows the detail for the line number taken from the
                                        // reply, after loadDetailData has run on the refreshed
                                        // groups.
                                        activity.showLineDetail(activity.lineNumber);


                                        // The confirmation cannot be dismissed by an outside tap.
                                        // Its OK button closes the keyboard through
                                        // EditSaveOkListener, which reaches the activity through
                                        // this callback.
                                        AlertDialog loadDiaLog = new AlertDialog.Builder(
                                                activity)
                                                .setMessage(
                                                        (activity
                                                                .getString(R.string.createedit_saveok)))
                                                .setPositiveButton(
                                                        (activity
                                                                .getString(R.string.createedit_ok)),
                                                        new EditSaveOkListener(
                                                                this)).create();
                                        loadDiaLog.setCanceledOnTouchOutside(false);
                                        loadDiaLog.show();
                                        break;
                                    }
                                }
                                // 当操作失败时
                                if (flag != 0
                                        && !"".equalsIgnoreCase(desc.trim())) {
                                    // A failed save toasts the server description only when it is
                                    // not blank after trimming; e.g. flag 1 with desc " " shows
                                    // nothing.
                                    activity.toastMsg(desc);// 提示信息
                                }

                            }
                        }

                    }
                }
            }
        }

    }

    @Override
    public void onFailure(ComponentResult componentResult) {
        // On failure only the progress dialog is closed; no message is shown and the activity's
        // data is left as it was.
        activity.progressDialog.dismiss();
    }
}
