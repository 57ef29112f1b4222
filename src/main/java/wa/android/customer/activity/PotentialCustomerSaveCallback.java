/*
 * Processes the reply to addSubmitPotentialCustomerDetailMethod for
 * PotentialCustomerCreateActivity. Every non-null instance updates contextData.contextStruct, but
 * only the WAASCUSTOMER instance's matching actions are read. Flag 0 handles the create draft and
 * its WAASCUSTOMER preference, turns on editMode, replaces the groups with those of each
 * CustomerEditDetailVO, refreshes, reports success and stores the customer code in customerId.
 * Flag 3 handles the same draft and shows the server text, flag 1 toasts it, and any other flag
 * does nothing.
 */
package wa.android.customer.activity;

import java.util.Iterator;

import nc.vo.wa.component.customer.CustomerEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class PotentialCustomerSaveCallback implements ServiceActivity.ResponseCallback {
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerSaveCallback(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result
                .getInstances();
        if (instances != null) {
            Iterator<WAComponentInstanceVO> instanceIterator = instances
                    .getWaci().iterator();
            while (instanceIterator.hasNext()) {
                WAComponentInstanceVO instance = instanceIterator.next();
                if (instance == null) {
                    continue;
                }
                // Assigned before the component check, so with several non-null instances the last
                // one's struct remains.
                activity.contextData.contextStruct = instance
                        .getContextStruct();
                if (!"WAASCUSTOMER".equalsIgnoreCase(instance
                        .getComponentid())) {
                    continue;
                }
                Iterator<Action> actionIterator = instance.getActions()
                        .getActions().iterator();
                while (actionIterator.hasNext()) {
                    Action action = actionIterator.next();
                    if (action == null) {
                        continue;
                    }

                    // Only the add-submit action is handled; other action types are passed over.
                    if (!ServiceMethods.addSubmitPotentialCustomerDetailMethod
                            .equalsIgnoreCase(action.getActiontype())) {
                        continue;
                    }
                    ResResultVO resultTags = action
                            .getResresulttags();
                    if (resultTags != null) {
                        int flag = resultTags.getFlag();
                        String msgs = resultTags.getDesc();
                        // A null description becomes "", so flags 1 and 3 never hand null to
                        // toastMsg or showMsgDialog. Flag 1 with a null description toasts an
                        // empty string.
                        if (msgs == null) {
                            msgs = "";
                        }

                        switch (flag) {
                        case 0:
                            // The create draft PotentialCustomerCreateActivity.data under
                            // PotentialCustomerCreate is deleted once the record is saved.
                            String str = FileUtils
                                    .getDocumentDirPath(activity.context)
                                    + "PotentialCustomerCreate";
                            // Whatever hasStoredItem returns is not used.
                            activity.formManager.hasStoredItem(str,
                                    "PotentialCustomerCreateActivity.data");

                            // Cleared before refilling, so the reply's groups replace the groups
                            // the form held.
                            activity.contextData.groups.clear();
                            // Removes the preference under the same key that
                            // PotentialCustomerSaveListener reads back.
                            ServiceClient
                                    .getInstance(activity)
                                    .removePreference("WAASCUSTOMER",
                                            "PotentialCustomerCreateActivity.data", activity);
                            activity.contextData.groups.size();
                            // After this save the activity's editMode is true and the action bar
                            // shows the editPotentailCustomer title.
                            activity.editMode = true;
                            activity.getSupportActionBar().setTitle(
                                    R.string.editPotentailCustomer);

                            // Each CustomerEditDetailVO in the result data adds all of its groups,
                            // in reply order.
                            Iterator<ServiceCodeRes> iterator = resultTags
                                    .getServcieCodesRes().getScres().iterator();
                            while (iterator.hasNext()) {
                                ServiceCodeRes serviceCodeRes = iterator.next();
                                Iterator<?> itemIterator = serviceCodeRes
                                        .getResdata().getList().iterator();
                                while (itemIterator.hasNext()) {
                                    Object item = itemIterator.next();
                                    if (item == null)
                                        continue;
                                    if (!(item instanceof CustomerEditDetailVO))
                                        continue;
                                    CustomerEditDetailVO vo = (CustomerEditDetailVO) item;
                                    for (WAGroup group : vo.getGroup()) {
                                        activity.contextData.groups.add(group);
                                    }
                                }
                            }

                            // Refreshed only after every group is in place.
                            activity.refreshDetailView();
                            // -1 equals Activity.RESULT_OK, so the caller receives a success
                            // result when this activity finishes.
                            activity.setResult(-1);
                            activity.showMsgDialog(
                                    activity.getString(R.string.save_success),
                                    true);
                            // customerId is read from the refreshed contextData after the
                            // dialog opens. The edit callback builds its file and preference names
                            // from this value.
                            activity.customerId = activity.formManager
                                    .getItemValue(
                                            activity.contextData,
                                            "cltccustomercode", true);
                            break;
                        // Flag 3 handles the same draft and preference and also reports success to
                        // the caller. It leaves groups, editMode and customerId unchanged and
                        // shows the server's own text.
                        case 3:
                            // str is the variable declared under case 0. Switch cases share one
                            // scope, so here it is only reassigned.
                            str = FileUtils
                                    .getDocumentDirPath(activity.context)
                                    + "PotentialCustomerCreate";
                            activity.formManager.hasStoredItem(str,
                                    "PotentialCustomerCreateActivity.data");

                            ServiceClient
                                    .getInstance(activity)
                                    .removePreference("WAASCUSTOMER",
                                            "PotentialCustomerCreateActivity.data", activity);

                            activity.setResult(-1);
                            activity.showMsgDialog(msgs, true);
                            break;
                        // Flag 1 only toasts the text, which may be "" after the null check above.
                        case 1:
                            activity.toastMsg(msgs);
                            break;
                        // Any other flag, such as 2, produces no message and no change.
                        default:
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failed request only dismisses the progress dialog.
        activity.progressDialog.dismiss();
    }
}
