/*
 * Handles the server reply to creating an action, using the add submit action of the WACRMACTION
 * component. Flag 0 switches the activity to edit mode and deletes the create draft. It also
 * replaces the form groups with the server's copy, retitles the screen, rebuilds the detail view,
 * stores the Subject value in waiActionId and reports success. Flag 3 deletes the draft and
 * reports the server message but keeps create mode. Any other flag only toasts the message. Both
 * success paths set RESULT_OK, so the caller sees a saved action.
 */
package wa.android.staffaction.activity;

import android.app.Activity;
import android.widget.TextView;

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
import wa.u8.crm.mk.R;

class SaveCreateActionCallback implements ServiceActivity.ResponseCallback {
    final CreatActionActivity activity;

    SaveCreateActionCallback(CreatActionActivity activity) {
        this.activity = activity;
    }
    /**
     * 保存跟踪的回调函数
     *
     * @param result 返回结果
     */
    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is closed before parsing, so it also closes when the reply holds no matching
        // instance.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO waInstaces = result.getInstances();
        if (waInstaces != null) {
            for (WAComponentInstanceVO instanceVO : waInstaces.getWaci()) {
                if (instanceVO != null
                        && "WACRMACTION".equalsIgnoreCase(instanceVO.getComponentid())) {
                    for (Action action : instanceVO.getActions().getActions()) {
                        if (action != null
                                && ServiceMethods.addSubmitActionDetailMethod.equalsIgnoreCase(action
                                        .getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                    case 0:

                                        // actionType and the action bar title change before any
                                        // parsing, so they switch even when the reply carries no
                                        // detail data.
                                        activity.actionType = 1;
                                        activity.getSupportActionBar()
                                            .setTitle("编辑行动");
                                        // 暂时保存一份
                                        String filePath = FileUtils.getDocumentDirPath(activity.context)
                                                + activity.cachePrefix;
                                        // The create draft is deleted before groups are
                                        // replaced with the server data.
                                        activity.actionHelper.hasStoredItem(filePath,
                                                activity.createDataFileName);
                                        // 取回新的数据，重新初始化
                                        for (ServiceCodeRes pscres : resResultVO.getServcieCodesRes().getScres()) {
                                            for (Object obj : pscres.getResdata().getList()) {
                                                if (obj != null && obj instanceof ActionEditDetailVO) {
                                                    // groups is cleared inside the loop for each
                                                    // ActionEditDetailVO, so if several arrive only the
                                                    // last one's groups remain. If none arrive, the old
                                                    // groups stay even though the draft was already
                                                    // deleted.
                                                    activity.actionVo.groups.clear();
                                                    // 结构就重新复製了
                                                    ActionEditDetailVO detailVo =
                                                            (ActionEditDetailVO) obj;
                                                    for (WAGroup group : detailVo.getGroup()) {
                                                        activity.actionVo.groups.add(group);
                                                    }
                                                }
                                            }
                                        }

                                        // 更新界面
                                        TextView headTitle =
                                            (TextView) activity.findViewById(R.id.title_titleNameTextView);
                                        // The custom header text is set as well as the action bar
                                        // title above, so both show the edit label.
                                        headTitle.setText(activity.getResources()
                                                .getString(R.string.actionedit));

                                        // Views are removed before the refresh, so the form is
                                        // drawn only from the new groups.
                                        activity.detailView.removeAllViews();
                                        activity.refreshDetailView();

                                        // waiActionId takes the form's Subject value.
                                        // SaveActionCallback later builds the edit draft file name
                                        // from it, so a later edit save deletes the draft under
                                        // that name.
                                        activity.waiActionId =
                                            activity.actionHelper.getItemValue(activity.actionVo, "Subject",
                                                false);

                                        activity.mediaEdited = false;
                                        // RESULT_OK is only recorded here; the activity keeps
                                        // running, and the result reaches the caller when it
                                        // finishes.
                                        activity.setResult(Activity.RESULT_OK);
                                        String msg = activity.getString(R.string.save_success);
                                        activity.showMsgDialog(msg, true);
                                        break;
                                    // Flag 3 also returns RESULT_OK and deletes the draft, but
                                    // actionType stays unchanged, so the form stays in create
                                    // mode.
                                    case 3:
                                        // 暂时保存一份
                                        filePath = FileUtils.getDocumentDirPath(activity.context)
                                                + activity.cachePrefix;
                                        activity.actionHelper.hasStoredItem(filePath,
                                                activity.createDataFileName);
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.showMsgDialog(desc, true);
                                        break;
                                    default:
                                        // Other flags leave actionType, the draft and the result
                                        // code unchanged.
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
    public void onFailure(ComponentResult result) {
        // Failure only closes the dialog; the create draft is kept and actionType is unchanged, so
        // the form stays in create mode.
        activity.progressDialog.dismiss();
        return;
    }
}
