/*
 * Handles the server's reply to the add-detail request made by CreatActionActivity. It walks every
 * component instance, keeps only WACRMACTION, and reacts to each action whose type is one of six
 * add-detail kinds. On a flag of 0 it copies the WAGroup lists out of every ActionAddDetailVO in
 * the result data into activity.actionVo.groups, then redraws the detail view and the images. On
 * any other flag it shows the server's description in a message dialog. Success and failure both
 * start by dismissing activity.progressDialog, so that dialog must exist before the request is
 * sent.
 */
package wa.android.staffaction.activity;

import java.util.List;

import nc.vo.wa.component.routine.ActionAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;

class AddActionDetailCallback implements ResponseCallback {

    AddActionDetailCallback(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Dismissed before any parsing, so the dialog closes even when the reply holds no matching
        // action.
        activity.progressDialog.dismiss();

        // 解析最外层返回的Component信息
        WAComponentInstancesVO waComponentInstancesVO = result
                .getInstances();
        if (waComponentInstancesVO != null) {
            for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstancesVO
                    .getWaci()) {
                if (waComponentInstanceVO != null
                        && "WACRMACTION".equals(waComponentInstanceVO
                                .getComponentid())) {
                    for (Action action : waComponentInstanceVO
                            .getActions().getActions()) {
                        // Null actions are skipped. addActionDetail and AddDefineRelatedObject
                        // must match exactly, while the four related-object variants ignore case,
                        // so addleadrelatedactiondetail also matches. Any other type falls to the
                        // else branch and is skipped.
                        if (action == null) {
                            continue;
                        }
                        else
                            if ("addActionDetail".equals(action
                                        .getActiontype())
                                    || "AddDefineRelatedObject".equals(action
                                            .getActiontype())
                                    ||"addContactRelatedActionDetail".equalsIgnoreCase(action.getActiontype())
                                    ||"addCustomerRelatedActionDetail".equalsIgnoreCase(action.getActiontype())
                                    ||"addSaleChanceRelatedActionDetail".equalsIgnoreCase(action.getActiontype())
                                    ||"addLeadRelatedActionDetail".equalsIgnoreCase(action.getActiontype())
                                    )
                        {
                            ResResultVO resResultVO = action
                                    .getResresulttags();
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                case 0:
                                    // Groups are appended after those already in
                                    // activity.actionVo.groups and nothing is cleared, so a
                                    // repeated reply adds the same groups again. Objects that are
                                    // not ActionAddDetailVO, and ones with a null group list, add
                                    // nothing.
                                    List<ServiceCodeRes> scres = resResultVO
                                            .getServcieCodesRes()
                                            .getScres();
                                    for (ServiceCodeRes res : scres) {
                                        for (Object obj : res.getResdata()
                                                .getList()) {
                                            if (obj != null
                                                    && obj instanceof ActionAddDetailVO) {
                                                if (((ActionAddDetailVO) obj)
                                                        .getGroup() != null) {
                                                    for (WAGroup wag : ((ActionAddDetailVO) obj)
                                                            .getGroup()) {
                                                        activity.actionVo.groups
                                                                .add(wag);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Runs once for each matching action with flag 0, even when no
                                    // groups were added, so the views are redrawn from whatever
                                    // groups the activity now holds.
                                    activity.refreshDetailView();
                                    activity.refreshImages();
                                    break;
                                default:
                                    break;
                                }
                                // The error dialog sits after the switch and covers every non-zero
                                // flag; the second argument is true for all of them.
                                if (flag != 0) {
                                    activity.showMsgDialog(desc, true);
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failed request only closes the progress dialog; no message is shown and the groups
        // stay as they were.
        activity.progressDialog.dismiss();
    }

    final CreatActionActivity activity;
}
