/*
 * Handles the server reply to adding a CRM object or related object, which may also carry the
 * edit-time detail line summaries and the workflow flag. Only component instances with id
 * WACRMOBJECT are read. For each one, the context struct is copied onto the activity and then
 * every action is dispatched by its action type. All results are written straight into fields of
 * the shared WAObjectAddActivity and shown through its refresh, detail line and bottom button
 * methods, so the order of actions in the reply decides the order of these updates.
 */
package wa.android.common.dynamicobject.objectadd;

import java.util.List;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.crm.Summary;
import nc.vo.wa.component.crm.SummaryList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.dynamicobject.detailline.DetailLineCache;
import wa.android.common.dynamicobject.detailline.ItemListCodec;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;

/**
 * Callback handling the addCRMObject / addCRMRelatedObject action response,
 * including the detail line summary and workflow flag responses.
 */
class AddObjectResultCallback implements ResponseCallback {
    /**
     * The activity that owns the progress dialog, object context and buttons; each branch writes
     * its fields directly instead of returning a value.
     */
    final WAObjectAddActivity activity;

    AddObjectResultCallback(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is dismissed before any check, so it closes even when the reply has no
        // instances or no matching action.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances == null) return;
        for (WAComponentInstanceVO waci : instances.getWaci()) {
            if (waci == null || !"WACRMOBJECT".equals(waci.getComponentid())) continue;
            // The context struct is replaced for each matching instance before its actions run, so
            // the last WACRMOBJECT instance's value is kept, and DetailLineClickListener later
            // passes it on.
            activity.objectContext.contextStruct = waci.getContextStruct();
            for (Action action : waci.getActions().getActions()) {
                if (action != null && ("addCRMObject".equals(action.getActiontype())
                        || "addCRMRelatedObject".equals(action.getActiontype()))) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    // Flag 0 is the only success case; any other value skips the switch and
                    // reaches the message dialog below.
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    switch (flag) {
                        case 0:
                            // The changed marker is cleared before the returned object is copied
                            // in.
                            activity.detailLinesChanged = false;
                            for (ServiceCodeRes scres : resresulttags.getServcieCodesRes().getScres()) {
                                for (Object obj : scres.getResdata().getList()) {
                                    if (obj != null && obj instanceof CRMObject) {
                                        if (((CRMObject) obj).getGroups() != null) {
                                            for (WAGroup group : ((CRMObject) obj).getGroups()) {
                                                // Groups are appended, not replaced; nothing in this
                                                // branch clears objectContext.groups first, so
                                                // groups already held stay ahead of the returned
                                                // ones.
                                                activity.objectContext.groups.add(group);
                                            }
                                        }
                                        // If the list holds several CRMObject entries, the name
                                        // and id of the last one are kept, and objectKey and
                                        // objectContext.id get the same object id.
                                        activity.objectContext.key = ((CRMObject) obj).getName();
                                        activity.objectKey = ((CRMObject) obj).getObjectid();
                                        activity.objectContext.id = ((CRMObject) obj).getObjectid();
                                    }
                                }
                            }
                            // Called once after all service results are read, even if none of them
                            // held a CRMObject.
                            activity.refreshDetailView();
                            break;
                    }
                    // The break below leaves only the loop over actions; the loop over instances
                    // still goes on to the next instance.
                    if (flag != 0) {
                        activity.showMsgDialog(desc, true);
                        // stop processing the remaining actions
                        break;
                    }
                } else if (action != null && "getCRMSubObjectSummaryForEdit".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    switch (flag) {
                        case 0:
                            // The stored list view is set to null before the lines are updated
                            // from the refreshed cache.
                            activity.detailListView = null;
                            for (ServiceCodeRes scres : resresulttags.getServcieCodesRes().getScres()) {
                                for (Object obj : scres.getResdata().getList()) {
                                    if (obj != null && obj instanceof SummaryList) {
                                        List<Summary> summaries = ((SummaryList) obj).getItems();
                                        if (summaries != null) {
                                            for (Summary s : summaries) {
                                                // Each Summary becomes one ObjectKeyHolder built
                                                // from its class id, name and count, e.g. a Summary
                                                // with classid "L1", name "Lines" and count 3 gives
                                                // a holder set with those three values.
                                                ObjectKeyHolder item = new ObjectKeyHolder();
                                                item.setAll(s.getClassid(),
                                                        s.getName(), s.getCount());
                                                // Holders are appended to the shared DetailLineCache
                                                // list only when that list exists; when it is null
                                                // they are dropped.
                                                if (DetailLineCache.getInstance()
                                                        .getSummaryItems() != null) {
                                                    DetailLineCache.getInstance()
                                                            .getSummaryItems().add(item);
                                                }
                                            }
                                            // The whole cached list is encoded, including items
                                            // held before this reply, and saved under
                                            // detailLineKey once for each SummaryList that has
                                            // items; a SummaryList with null items saves nothing.
                                            String json = ItemListCodec
                                                    .encode(DetailLineCache.getInstance()
                                                            .getSummaryItems());
                                            activity.savePreference(activity.detailLineKey,
                                                    json);
                                        }
                                    }
                                }
                            }
                            // Runs after every service result is read, even when no SummaryList
                            // was found.
                            activity.updateDetailLines("", "");
                            break;
                    }
                    // Unlike the add branch, a failure here only shows the dialog, and the loop
                    // goes on to the next action.
                    if (flag != 0) {
                        activity.showMsgDialog(desc, true);
                    }
                } else if (action != null && "getWorkflowFlag".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    switch (flag) {
                        case 0:
                            // On success the result object is cast to Flag, and its value becomes
                            // pendingStatus, which then sets the bottom buttons.
                            Flag categoryFlag = (Flag) resresulttags.getResultObject();
                            activity.pendingStatus = categoryFlag.getValue();
                            activity.updateBottomButtons(activity.pendingStatus);
                            break;
                        case 1:
                            // Flag 1 sets the buttons with "-1" and then shows its message; flag 2
                            // or any other non-zero flag leaves the buttons as they were and only
                            // shows the dialog.
                            activity.updateBottomButtons("-1");
                            break;
                    }
                    if (flag != 0) {
                        activity.showMsgDialog(desc, true);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        activity.progressDialog.dismiss();
        // A failed request resets the bottom buttons with "-1", the same value used for workflow
        // flag 1.
        activity.updateBottomButtons("-1");
    }
}
