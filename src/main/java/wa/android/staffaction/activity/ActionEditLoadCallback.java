/*
 * Handles the server reply to loading an action for editing. It walks each WACRMACTION component
 * instance and reads the result tag of any action whose type matches addSubmitActionDetailMethod.
 * Flag 0 switches the activity into edit mode, replaces detailData's groups with those returned,
 * rebuilds the detail view and clears the changed flag. Flag 3 shows the server description in a
 * message dialog, and any other flag toasts it. Both callbacks dismiss the progress dialog first,
 * so it closes whatever the outcome.
 */
package wa.android.staffaction.activity;

import android.widget.TextView;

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
import wa.u8.crm.mk.R;

class ActionEditLoadCallback implements ServiceActivity.ResponseCallback {
    final CreateActionNewActivity activity;

    ActionEditLoadCallback(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
        // Dismissed before the null check so the progress dialog closes even when the reply
        // carries no instances.
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();
        List<ServiceCodeRes> subServicecodeResList = null;

        // A reply without instances is dropped silently: no toast, no dialog, and mode and data
        // stay as they were.
        if (componentinstancesVO == null) {
            return;
        }

        for (WAComponentInstanceVO instance : componentinstancesVO.getWaci()) {
            // Component id and action type are both compared case-insensitively here, unlike the
            // upload callbacks.
            if (instance != null && "WACRMACTION".equalsIgnoreCase(instance.getComponentid())) {
                for (Action action : instance.getActions().getActions()) {
                    if (action != null
                            && ServiceMethods.addSubmitActionDetailMethod
                                    .equalsIgnoreCase(action.getActiontype())) {
                        ResResultVO resOperationVO = action.getResresulttags();

                        if (resOperationVO != null) {
                            int flag = resOperationVO.getFlag();
                            String desc = resOperationVO.getDesc();

                            switch (flag) {
                                case 0:
                                    // Mode 1 makes RecordButtonClickListener send the next save
                                    // through saveEditAction instead of saveNewAction.
                                    activity.mode = 1;
                                    activity.getSupportActionBar().setTitle("编辑行动");

                                    String componentPath = FileUtils
                                            .getDocumentDirPath(activity.context)
                                            + activity.createKey;

                                    // The result of this call is not kept; the flag 3 branch
                                    // passes the same path and file pair.
                                    activity.detailCache.hasStoredItem(componentPath,
                                            activity.createDataFile);

                                    subServicecodeResList = resOperationVO
                                            .getServcieCodesRes().getScres();
                                    List<Object> _voList;

                                    for (ServiceCodeRes subServiceCodeRes : subServicecodeResList) {
                                        _voList = subServiceCodeRes.getResdata().getList();
                                        for (Object _vo : _voList) {
                                            if (_vo != null && _vo instanceof ActionEditDetailVO) {
                                                // groups is cleared inside the loop, once per
                                                // ActionEditDetailVO, so if two such VOs come back
                                                // only the second one's groups remain.
                                                activity.detailData.groups.clear();
                                                for (WAGroup eachGroup : ((ActionEditDetailVO)_vo).getGroup()) {
                                                    activity.detailData.groups.add(eachGroup);
                                                }
                                            }
                                        }
                                    }

                                    ((TextView)activity.findViewById(R.id.title_titleNameTextView))
                                            .setText(activity.getResources().getString(R.string.actionedit));
                                    // Old views are removed before bindDetailView so the rebuild
                                    // starts from an empty container.
                                    activity.detailView.removeAllViews();
                                    activity.bindDetailView();
                                    // actionId is read from the freshly copied groups, so this
                                    // must run after the copy loop; the key and flag are passed as
                                    // they stand.
                                    activity.actionId = activity.detailCache.getItemValue(activity.detailData,
                                            "Subject", false);
                                    // Reset last, so the freshly loaded form counts as unchanged.
                                    activity.changed = false;
                                    break;
                                case 3:
                                    String filePath = FileUtils
                                            .getDocumentDirPath(activity.context)
                                            + activity.createKey;

                                    activity.detailCache.hasStoredItem(filePath,
                                            activity.createDataFile);

                                    activity.showMsgDialog(desc, true);
                                    break;
                                default:
                                    // Covers every flag other than 0 and 3, for example 1 or 2.
                                    activity.toastMsg(desc);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
        // On failure only the progress dialog closes; no message is shown and mode, data and views
        // are untouched.
        activity.progressDialog.dismiss();
    }
}
