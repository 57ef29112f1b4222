/*
 * Processes the reply to loading the comment list. Inside WACRMCOMMENT it reads the action of type
 * ServiceMethods.getCommentListMethod. On flag 0 it turns every ListItem of each CommonList into a
 * StaffActionRecord, appends it to activity.comments and then clears needsReload. The list is not
 * emptied first, so whether a load replaces or extends what is shown depends on the caller. A
 * non-zero flag toasts the server's description and leaves the comments alone, and onDataChanged()
 * runs at the end of each completed onSuccess.
 */
package wa.android.staffaction.activity;

import java.util.List;

import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.adapter.StaffActionRecord;
import wa.component.ComponentResult;

class CommentListLoadCallback implements ResponseCallback {

    CommentListLoadCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();

        WAComponentInstancesVO waComponentInstancesVO = result
                .getInstances();
        if (waComponentInstancesVO != null) {
            for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstancesVO
                    .getWaci()) {
                if (waComponentInstanceVO != null
                        && "WACRMCOMMENT"
                                .equals(waComponentInstanceVO
                                        .getComponentid())) {
                    for (Action action : waComponentInstanceVO
                            .getActions().getActions()) {
                        if (action == null) {
                            continue;
                        } else if (ServiceMethods.getCommentListMethod
                                .equals(action.getActiontype())) {
                            ResResultVO resResultVO = action
                                    .getResresulttags();
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                case 0:
                                    List<ServiceCodeRes> scres = resResultVO
                                            .getServcieCodesRes()
                                            .getScres();
                                    for (ServiceCodeRes res : scres) {
                                        for (Object obj : res.getResdata()
                                                .getList()) {
                                            // A null or empty item list adds nothing.
                                            if (obj instanceof CommonList) {
                                                if (((CommonList) obj)
                                                        .getItems() != null
                                                        && ((CommonList) obj)
                                                                .getItems()
                                                                .size() > 0) {
                                                    for (Object item : ((CommonList) obj)
                                                            .getItems()) {
                                                        // Items are typed ListItem here, while the add and
                                                        // delete replies carry HashMap items; any other type
                                                        // is skipped.
                                                        if (item instanceof ListItem) {
                                                            ListItem listitem = (ListItem) item;

                                                            StaffActionRecord record = new StaffActionRecord();
                                                            // Superscript gives the user name, subtitle the
                                                            // time, title the content, subscript the head image
                                                            // URL, data the image URL and image the link. Values
                                                            // from the getters are stored as they are, with no
                                                            // conversion.
                                                            record.setUserName(listitem
                                                                    .getSuperscript());
                                                            record.setTime(listitem
                                                                    .getSubtitle());
                                                            record.setContent(listitem
                                                                    .getTitle());
                                                            record.setHeadUrl(listitem
                                                                    .getSubscript());
                                                            record.setImageUrl(listitem
                                                                    .getData());
                                                            record.setLink(listitem
                                                                    .getImage());
                                                            // Appended in server order after any existing
                                                            // comments, so two loads without clearing show the
                                                            // comments twice.
                                                            activity.comments
                                                                    .add(record);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Cleared after a successful load even when no items arrived;
                                    // the add and delete callbacks set it to true. It is set once
                                    // per matching action, not once per object.
                                    activity.needsReload = false;
                                    break;
                                default:
                                    // This onDataChanged() is followed by the one after the loops,
                                    // so an error reply notifies the activity twice.
                                    activity.toastMsg(desc);
                                    activity
                                            .onDataChanged();
                                    break;
                                }

                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        // Reached for every reply that parses without error, including one with no instances, so
        // the activity redraws from activity.comments.
        activity.onDataChanged();
    }

    @Override
    public void onFailure(ComponentResult result) {
        // A failed request only closes the progress dialog: there is no toast, no redraw, and
        // needsReload is unchanged.
        activity.progressDialog.dismiss();
    }

    final CommentListActivity activity;
}
