/*
 * Handles the reply to saving changes to an existing CRM object (editSubmitCRMObject) and the
 * detail line summary that may come with it. For each WACRMOBJECT instance the context struct is
 * copied first, and then the actions are dispatched by type. A successful save keeps the activity
 * in edit mode, refills the objectContext groups, name and id from the returned object, refreshes
 * the form and shows the save-ok message; other flags toast or show the server text. The dataReady
 * field carries success from the save branch to the summary branch of the same reply.
 */
package wa.android.common.dynamicobject.objectadd;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.ResourceIds;
import wa.android.common.util.FileUtils;

class EditSubmitCallback implements ResponseCallback {
    /**
     * The shared activity whose fields each branch writes.
     */
    final WAObjectAddActivity activity;

    EditSubmitCallback(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Closed first, before any check on the reply.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances == null) return;
        for (WAComponentInstanceVO waci : instances.getWaci()) {
            if (waci == null || !"WACRMOBJECT".equals(waci.getComponentid())) continue;
            // Replaced for every matching instance, so the context struct of the last WACRMOBJECT
            // instance is kept.
            activity.objectContext.contextStruct = waci.getContextStruct();
            for (Action action : waci.getActions().getActions()) {
                if (action != null && "editSubmitCRMObject".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    // A null description becomes an empty string, so the toast and dialog always
                    // get text.
                    if (desc == null) desc = "";
                    switch (flag) {
                        case 0:
                            // dataReady is read by the summary branch below. The save
                            // action must precede the summary action for lines to be rebuilt in
                            // this response.
                            activity.dataReady = true;
                            // editMode stays true, so later saves keep going through submitEdit.
                            activity.editMode = true;
                            // The edit draft under "DyObjectEdit" is deleted, not the one under
                            // the "DyObjectCreate" key used by the create paths.
                            String editKey = FileUtils.getDocumentDirPath(activity) + "DyObjectEdit";
                            activity.referenceManager.hasStoredItem(editKey, activity.editDataKey);
                            // Groups are cleared, then refilled from the returned object. Only
                            // objectContext.id is updated here, not objectKey.
                            activity.objectContext.groups.clear();
                            for (ServiceCodeRes scres : resresulttags.getServcieCodesRes().getScres()) {
                                for (Object obj : scres.getResdata().getList()) {
                                    if (obj != null && obj instanceof CRMObject) {
                                        if (((CRMObject) obj).getGroups() != null) {
                                            for (WAGroup group : ((CRMObject) obj).getGroups()) {
                                                activity.objectContext.groups.add(group);
                                            }
                                        }
                                        activity.objectContext.key = ((CRMObject) obj).getName();
                                        // When several CRMObjects come back, the last one's name
                                        // and id are kept; if no entry is a CRMObject, the name
                                        // and id keep their old values while the groups stay
                                        // empty.
                                        activity.objectContext.id = ((CRMObject) obj).getObjectid();
                                    }
                                }
                            }
                            ((InputMethodManager) activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                    activity.detailView.getWindowToken(), 0);
                            // The keyboard is hidden above before the form is redrawn. The save-ok
                            // message then goes to showMsgDialog with false as its second
                            // argument, unlike the true passed by the other dialogs in these
                            // callbacks.
                            activity.refreshDetailView();
                            activity.showMsgDialog(
                                    activity.getResources().getString(
                                            ResourceIds.StringResources.createedit_saveok), false);
                            break;
                        // Flags 1 and 2 share one case and only toast the server description.
                        case 1:
                        case 2:
                            activity.toastMsg(desc);
                            break;
                        // Flag 3 deletes the createDataKey draft under the "DyObjectCreate" key, not
                        // the edit one, and shows the description without setting RESULT_OK.
                        case 3:
                            String createKey3 = FileUtils.getDocumentDirPath(activity) + "DyObjectCreate";
                            activity.referenceManager.hasStoredItem(createKey3, activity.createDataKey);
                            activity.showMsgDialog(desc, true);
                            break;
                        // Other flags change nothing.
                        default:
                            break;
                    }
                } else if (action != null && "getCRMSubObjectSummaryForEdit".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    // Only flag 0 can rebuild lines; any other flag shows its description below.
                    switch (flag) {
                        case 0:
                            Iterator<ServiceCodeRes> iterator = resresulttags.getServcieCodesRes()
                                    .getScres().iterator();
                            while (iterator.hasNext()) {
                                ServiceCodeRes scres = iterator.next();
                                for (Object obj : scres.getResdata().getList()) {
                                    // returned entries are not used here
                                }
                            }
                            if (activity.dataReady) {
                                activity.detailListView = null;
                                activity.updateDetailLines("", "");
                                // dataReady is reset after use, so a later summary reply does not
                                // rebuild the lines without a new save.
                                activity.dataReady = false;
                            }
                            break;
                        default:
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
        // A failed request only closes the dialog; the form and the mode are left unchanged.
        activity.progressDialog.dismiss();
    }
}
