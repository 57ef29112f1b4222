/*
 * Processes the reply sent after a comment is deleted. It reads the matching WACRMCOMMENT action
 * and, on flag 0, rebuilds activity.comments from the returned CommonList items. It then notifies
 * the activity through onDataChanged(). Unlike the add reply, the returned list is taken as the
 * whole current list. Errors toast the server's description and keep the old list, and a failed
 * request only dismisses the progress dialog.
 */
package wa.android.staffaction.activity;

import java.util.HashMap;
import java.util.List;

import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.adapter.StaffActionRecord;
import wa.component.ComponentResult;

/**
 * Handles the reply whose action type is ServiceMethods.deleteCommentMethod. It replaces
 * activity.comments with the returned items.
 */
class CommentListRefreshCallback implements ResponseCallback {

    CommentListRefreshCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();

        // 解析最外层返回的Component信息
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
                        } else if (ServiceMethods.deleteCommentMethod
                                .equals(action.getActiontype())) {
                            ResResultVO resResultVO = action
                                    .getResresulttags();
                            if (resResultVO != null) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                switch (flag) {
                                case 0:
                                    // Cleared before parsing, so if the result data holds no
                                    // CommonList, or only empty ones, the list ends up empty. The
                                    // clear runs once for each matching action with flag 0, so a
                                    // second such action would discard the first one's records.
                                    activity.comments.clear();
                                    List<ServiceCodeRes> scres = resResultVO
                                            .getServcieCodesRes()
                                            .getScres();
                                    for (ServiceCodeRes res : scres) {
                                        for (Object obj : res.getResdata()
                                                .getList()) {
                                            // Result objects other than CommonList add nothing,
                                            // and a null or empty item list adds no records.
                                            if (obj instanceof CommonList) {
                                                if (((CommonList) obj)
                                                        .getItems() != null
                                                        && ((CommonList) obj)
                                                                .getItems()
                                                                .size() > 0) {
                                                    for (Object item : ((CommonList) obj)
                                                            .getItems()) {
                                                        // Only HashMap items become records. A ListItem or
                                                        // other type is dropped, and since the list was
                                                        // already cleared it no longer appears.
                                                        if (item instanceof HashMap<?, ?>) {
                                                            HashMap<?, ?> listitem = (HashMap<?, ?>) item;

                                                            StaffActionRecord record = new StaffActionRecord();

                                                            // Each value is read by key and passed through
                                                            // toString(). A missing key makes get() return null,
                                                            // and the call throws NullPointerException, leaving
                                                            // the list cleared and only partly refilled.
                                                            record.setUserName(listitem
                                                                    .get("superscript")
                                                                    .toString());
                                                            record.setTime(listitem
                                                                    .get("subtitle")
                                                                    .toString());
                                                            record.setContent(listitem
                                                                    .get("title")
                                                                    .toString());
                                                            record.setHeadUrl(listitem
                                                                    .get("subscript")
                                                                    .toString());

                                                            // The image URL comes from data and the link from
                                                            // image, matching the getData and getImage pairing
                                                            // in CommentListLoadCallback.
                                                            record.setImageUrl(listitem
                                                                    .get("data")
                                                                    .toString());
                                                            record.setLink(listitem
                                                                    .get("image")
                                                                    .toString());
                                                            activity.comments
                                                                    .add(record);
                                                        }
                                                    }
                                                }
                                            }
                                            // Set for every object in the result data, whatever
                                            // its type; a reply with no data objects leaves
                                            // needsReload as it was.
                                            activity.needsReload = true;
                                        }
                                    }
                                    break;
                                default:
                                    // The old comments stay because clear() is only reached on
                                    // flag 0. The onDataChanged() here is repeated after the
                                    // loops.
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
        // Runs for every parsed reply, matching or not, so the list is refreshed from
        // activity.comments.
        activity.onDataChanged();
    }

    @Override
    public void onFailure(ComponentResult result) {
        // When the request itself fails there is no redraw and no change to the comment list.
        activity.progressDialog.dismiss();
    }

    final CommentListActivity activity;
}
