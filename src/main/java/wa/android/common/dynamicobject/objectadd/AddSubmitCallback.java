/*
 * Handles the reply to saving a new CRM object (addSubmitCRMObject) and the detail line summary
 * that may come with it. A successful save moves the shared WAObjectAddActivity into edit mode,
 * rebuilds the objectContext groups, name and id from the returned object, derives a key for the
 * object and refreshes the form; other flags toast or show the server text. The summary branch
 * rebuilds lines only when the save branch has set submitDone earlier in the same reply, so the
 * two branches share state through that field.
 */
package wa.android.common.dynamicobject.objectadd;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.ResourceIds;
import wa.android.common.util.CodecUtils;
import wa.android.common.util.FileUtils;

class AddSubmitCallback implements ResponseCallback {
    /**
     * The shared activity whose fields each branch updates; the callback itself returns nothing.
     */
    final WAObjectAddActivity activity;

    AddSubmitCallback(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // Dismissed first, so the dialog closes whatever the reply holds.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances == null) return;
        for (WAComponentInstanceVO waci : instances.getWaci()) {
            // Only instances with component id WACRMOBJECT are read; unlike the add and edit
            // callbacks, this one does not copy the context struct.
            if (waci == null || !"WACRMOBJECT".equals(waci.getComponentid())) continue;
            for (Action action : waci.getActions().getActions()) {
                if (action != null && "addSubmitCRMObject".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    // A null description becomes an empty string, so the toast and dialog calls
                    // below always get text.
                    if (desc == null) desc = "";
                    switch (flag) {
                        case 0:
                            // submitDone is read by the getCRMSubObjectSummaryForEdit
                            // branch below. Lines are rebuilt in this response only if the save
                            // action comes before the summary action in the list.
                            activity.submitDone = true;
                            // Setting editMode makes ToggleEditClickListener send the next save to
                            // submitEdit instead of submitCreate.
                            activity.editMode = true;
                            activity.detailLinesChanged = false;
                            // The screen title switches to the object_edit string to match the new
                            // mode.
                            activity.title = activity.getResources().getString(
                                    ResourceIds.StringResources.object_edit);
                            // The create draft stored under the document-dir "DyObjectCreate"
                            // key is deleted. Groups are cleared so the refill from the
                            // returned object does not duplicate them.
                            String createKey = FileUtils.getDocumentDirPath(activity) + "DyObjectCreate";
                            activity.referenceManager.hasStoredItem(createKey, activity.createDataKey);
                            activity.objectContext.groups.clear();
                            CRMObject resultObject = (CRMObject) resresulttags.getResultObject();
                            for (ServiceCodeRes scres : resresulttags.getServcieCodesRes().getScres()) {
                                ResDataVO resdata = scres.getResdata();
                                // A service result whose list is null is skipped.
                                if (resdata.getList() != null) {
                                    for (Object obj : resdata.getList()) {
                                        if (obj != null && obj instanceof CRMObject) {
                                            if (((CRMObject) obj).getGroups() != null) {
                                                for (WAGroup group : ((CRMObject) obj).getGroups()) {
                                                    activity.objectContext.groups.add(group);
                                                }
                                            }
                                            activity.objectContext.key = ((CRMObject) obj).getName();
                                            activity.objectContext.id = ((CRMObject) obj).getObjectid();
                                            // objectKey and objectContext.id both take the
                                            // returned object id; when several CRMObjects come
                                            // back, the last one wins.
                                            activity.objectKey = ((CRMObject) obj).getObjectid();
                                            // The key joins the class key (relateClassKey for a
                                            // related object, classKey otherwise) with the new id,
                                            // e.g. classKey "CUS" and id "1001" give "CUS1001",
                                            // which goes through CodecUtils.toSafeKey before
                                            // applyObjectKey receives it.
                                            String uniqueKey = activity.isRelate
                                                    ? activity.relateClassKey + activity.objectContext.id
                                                    : activity.classKey + activity.objectContext.id;
                                            String safeKey = CodecUtils.toSafeKey(uniqueKey);
                                            activity.applyObjectKey(safeKey);
                                        }
                                    }
                                }
                            }
                            ((InputMethodManager) activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                    activity.detailView.getWindowToken(), 0);
                            // The keyboard is hidden just above, using the detail view's window
                            // token, before the form is redrawn with the new groups.
                            activity.refreshDetailView();
                            // RESULT_OK is set before the dialog is shown, so the screen that
                            // started this activity receives it when this one finishes.
                            activity.setResult(Activity.RESULT_OK);
                            activity.showMsgDialog(
                                    activity.getString(ResourceIds.StringResources.save_success), true);
                            break;
                        // Flags 1 and 2 only toast the server description and change no activity
                        // state.
                        case 1:
                            activity.toastMsg(desc);
                            break;
                        case 2:
                            activity.toastMsg(desc);
                            break;
                        // Flag 3 also deletes the create draft and sets RESULT_OK. It keeps the
                        // groups and does not enter edit mode, and it shows the server
                        // description.
                        case 3:
                            String createKey2 = FileUtils.getDocumentDirPath(activity) + "DyObjectCreate";
                            activity.referenceManager.hasStoredItem(createKey2, activity.createDataKey);
                            activity.setResult(Activity.RESULT_OK);
                            activity.showMsgDialog(desc, true);
                            break;
                        // Any other flag is ignored and shows nothing.
                        default:
                            break;
                    }
                } else if (action != null && "getCRMSubObjectSummaryForEdit".equals(action.getActiontype())) {
                    ResResultVO resresulttags = action.getResresulttags();
                    if (resresulttags == null) continue;
                    int flag = resresulttags.getFlag();
                    String desc = resresulttags.getDesc();
                    // Only flag 0 can rebuild lines; any other flag reaches the dialog below.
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
                            // submitDone is cleared after use, so a later summary reply that comes
                            // without a fresh save does not rebuild the lines again.
                            if (activity.submitDone) {
                                activity.detailListView = null;
                                activity.updateDetailLines("", "");
                                activity.submitDone = false;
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
        // A failed request only closes the dialog; the mode, groups and buttons stay as they were.
        activity.progressDialog.dismiss();
    }
}
