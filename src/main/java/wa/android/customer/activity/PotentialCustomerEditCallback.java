/*
 * Consumes the reply to editSubmitPotentialCustomerDetailMethod for
 * PotentialCustomerCreateActivity. Every non-null component instance updates
 * contextData.contextStruct, but only the WAASCUSTOMER instance's matching actions are acted on.
 * On flag 0, the groups of each CustomerEditDetailVO replace contextData.groups, the detail view
 * is refreshed and a themed success dialog appears. On other flags, a nonblank description is
 * toasted. The draft file and preference names depend on activity.customerId, which
 * PotentialCustomerSaveCallback assigns after a successful save.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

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

/**
 * Handles the reply to submitting an edited potential customer. On flag 0 it deletes the local
 * draft file, removes the stored draft preference and rebuilds the groups.
 */
class PotentialCustomerEditCallback implements ServiceActivity.ResponseCallback {
    /**
     * This activity supplies contextData, formManager, dataFileName and customerId.
     * PotentialCustomerEditSuccessListener keeps a reference to this callback.
     */
    final PotentialCustomerCreateActivity activity;

    PotentialCustomerEditCallback(PotentialCustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Dismissed first, so the dialog closes even when nothing in the reply matches.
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
                // contextStruct is taken from each non-null instance before the component check.
                // With two instances, the second one's struct remains, even if that instance is
                // not WAASCUSTOMER.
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
                    // Only the edit-submit action is handled; other action types in the same
                    // instance are passed over.
                    if (!ServiceMethods.editSubmitPotentialCustomerDetailMethod
                            .equalsIgnoreCase(action.getActiontype())) {
                        continue;
                    }
                    ResResultVO resultTags = action
                            .getResresulttags();
                    if (resultTags != null) {
                        int flag = resultTags.getFlag();
                        String msgs = resultTags.getDesc();
                        switch (flag) {
                        case 0:
                            // The draft under PotentialCustomerEdit in the document directory is
                            // deleted, one file per customer: with customerId "42" the file name
                            // is dataFileName + "42".
                            String str = FileUtils
                                    .getDocumentDirPath(activity.context)
                                    + "PotentialCustomerEdit";
                            // Whatever hasStoredItem returns is not used.
                            activity.formManager.hasStoredItem(str,
                                    activity.dataFileName + activity.customerId);

                            // The draft preference key is the same dataFileName + customerId name,
                            // stored under the WAASCUSTOMER group.
                            ServiceClient.getInstance(activity)
                                    .removePreference(
                                            "WAASCUSTOMER",
                                            activity.dataFileName
                                                    + activity.customerId,
                                            activity);

                            // The list is cleared before refilling, so the reply's groups replace
                            // the earlier ones. For example, 3 old groups and 2 returned leave 2.
                            activity.contextData.groups.clear();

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
                                    // Items that are not CustomerEditDetailVO are skipped.
                                    if (!(item instanceof CustomerEditDetailVO))
                                        continue;
                                    CustomerEditDetailVO vo = (CustomerEditDetailVO) item;
                                    for (WAGroup group : vo.getGroup()) {
                                        activity.contextData.groups.add(group);
                                    }
                                }
                            }

                            // The view is refreshed with the new groups before the dialog is shown
                            // over it.
                            activity.refreshDetailView();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    new ContextThemeWrapper(this.activity,
                                            R.style.PauseDialog));
                            // The positive button uses PotentialCustomerEditSuccessListener, whose
                            // onClick is empty. Unlike the customer create callbacks, this button
                            // does not finish the activity.
                            builder
                                    .setMessage(
                                            this.activity
                                                    .getString(R.string.customer_success_title))
                                    .setPositiveButton(
                                            this.activity
                                                    .getString(R.string.customer_success_msg),
                                            new PotentialCustomerEditSuccessListener(
                                                    this)).show();
                            break;
                        default:
                            break;
                        }
                        // Skips the toast on success or when the description is null or blank;
                        // continue moves on to the next action.
                        if (flag == 0 || msgs == null
                                || "".equalsIgnoreCase(msgs.trim()))
                            continue;
                        // Any nonzero flag with text reaches this toast, for example flag 1 with
                        // "Code exists".
                        this.activity.toastMsg(msgs);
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
