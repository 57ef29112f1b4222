/*
 * Handles the reply to addPotentialCustomerDetailMethod for PotentialCustomerCreateActivity. It
 * closes the progress dialog, then, for the WAASCUSTOMER instance (matched without case), stores
 * that instance's contextStruct and reads its matching actions. On flag 0, the WAGroup entries of
 * each CustomerAddDetailVO are appended to contextData.groups and the detail view is refreshed. On
 * another flag, a nonblank description opens a message dialog. onFailure only closes the progress
 * dialog.
 */
package wa.android.customer.activity;

import android.util.Log;

import java.util.Iterator;

import nc.vo.wa.component.customer.CustomerAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class PotentialCustomerLoadCallback implements ServiceActivity.ResponseCallback {
    /**
     * This activity supplies progressDialog, contextData, refreshDetailView and showMsgDialog.
     */
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerLoadCallback(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Dismissed before parsing, so it closes whatever the reply holds.
        this.activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances != null) {
            Iterator<WAComponentInstanceVO> instanceIterator = instances.getWaci().iterator();
            while (instanceIterator.hasNext()) {
                WAComponentInstanceVO instance = instanceIterator.next();
                if (instance == null) {
                    continue;
                }
                if (!"WAASCUSTOMER".equalsIgnoreCase(instance.getComponentid())) {
                    continue;
                }
                // Set only for WAASCUSTOMER instances, after the component check, so other
                // components never overwrite it here.
                this.activity.contextData.contextStruct = instance.getContextStruct();
                Iterator<Action> actionIterator = instance.getActions().getActions().iterator();
                while (actionIterator.hasNext()) {
                    Action action = actionIterator.next();
                    if (action == null) {
                        continue;
                    }
                    // Only the add-detail action is read; other action types are skipped.
                    if (!ServiceMethods.addPotentialCustomerDetailMethod.equalsIgnoreCase(action.getActiontype())) {
                        continue;
                    }
                    ResResultVO resultTags = action.getResresulttags();
                    if (resultTags != null) {
                        int flag = resultTags.getFlag();
                        String msgs = resultTags.getDesc();
                        switch (flag) {
                            case 0:
                                // Groups are appended without clearing contextData.groups. With 2
                                // groups already held and 3 returned, the list holds 5.
                                Iterator<ServiceCodeRes> iterator = resultTags.getServcieCodesRes().getScres().iterator();
                                while (iterator.hasNext()) {
                                    ServiceCodeRes serviceCodeRes = iterator.next();
                                    // Service codes without result data are skipped.
                                    if (serviceCodeRes.getResdata() == null) {
                                        continue;
                                    }
                                    Iterator<?> itemIterator = serviceCodeRes.getResdata().getList()
                                            .iterator();
                                    while (itemIterator.hasNext()) {
                                        Object item = itemIterator.next();
                                        if (item == null)
                                            continue;
                                        if (!(item instanceof CustomerAddDetailVO))
                                            continue;
                                        CustomerAddDetailVO vo = (CustomerAddDetailVO) item;
                                        // A VO whose group list is null adds nothing and does not
                                        // stop the loop.
                                        if (vo.getGroup() != null) {
                                            // Logs the group count at info level, for example "4"
                                            // for four groups.
                                            Log.i("+++CustomerAddDetailVO++size+++++", vo.getGroup().size() + "");
                                            // The iterator is raw, so each element is cast to
                                            // WAGroup below.
                                            Iterator groups = vo.getGroup().iterator();
                                            while (groups.hasNext()) {
                                                WAGroup group = (WAGroup) groups.next();
                                                activity.contextData.groups.add(group);
                                            }
                                        }
                                    }
                                }
                                // Refreshed once per matching action, after all of its groups are
                                // in.
                                activity.refreshDetailView();
                                break;
                            default:
                                break;
                        }
                        // Success, or a null or blank description, moves straight to the next
                        // action.
                        if (flag == 0 || msgs == null || "".equalsIgnoreCase(msgs.trim()))
                            continue;
                        // A nonzero flag with text opens a message dialog rather than a toast.
                        activity.showMsgDialog(msgs, true);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failed request only closes the progress dialog.
        this.activity.progressDialog.dismiss();
    }
}
