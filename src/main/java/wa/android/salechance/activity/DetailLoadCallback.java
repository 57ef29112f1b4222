/*
 * Handles the server reply for one sale chance's detail, copying parsed fields into the detail
 * activity and then either rendering them or showing the no-data view. It writes the activity's
 * shared fields (id, name, attachment, class lists, workflow state) before calling showDetail, so
 * showDetail can read them. In either branch, a non-zero result flag in the reply raises a message
 * dialog. onSuccess then ends by dismissing the progress dialog and setting up the link buttons.
 */
package wa.android.salechance.activity;

import android.view.View;

import app.android.common.activity.ServiceActivity;
import wa.android.salechance.model.SaleChanceInfo;
import wa.component.ComponentResult;

/**
 * The handler for loading the detail info of sale chance.
 */
class DetailLoadCallback implements ServiceActivity.ResponseCallback {

    final SaleChanceDetailActivity detailActivity;
    final String detailId;

    DetailLoadCallback(SaleChanceDetailActivity a, String detailId) {
        detailActivity = a;
        this.detailId = detailId;
    }

    @Override
    public void onSuccess(ComponentResult componentResult) {
        if (componentResult != null && componentResult.getInstances() != null) {
            SaleChanceInfo saleChanceInfo = SaleChanceInfo
                    .parse(componentResult.getInstances());
            // The availability flag doubles as the button-group visibility and decides below
            // whether the detail is shown at all.
            detailActivity.isButtonGroupVisible = saleChanceInfo
                    .isAvailable();
            if (saleChanceInfo != null && detailActivity.isButtonGroupVisible) {
                detailActivity.detailScrollView.removeAllViews();
                detailActivity.saleChanceId = detailId;
                detailActivity.saleChanceName = saleChanceInfo.getTitle();
                String title = saleChanceInfo.getTitle();
                // Keeps only the text before the first asterisk as the name, e.g. "Deal A*2"
                // becomes "Deal A"; a title without an asterisk is used whole.
                if (title != null && !title.equals("") && title.contains("*")) {
                    String[] temp = title.split("\\*");
                    detailActivity.saleChanceName = temp[0];
                }
                detailActivity.attachment = saleChanceInfo.getAttachment();
                // The class lists are replaced only when the reply carries them, so a reply
                // without them keeps whatever the activity already held.
                if (null != saleChanceInfo.getCreationClassList()) {
                    detailActivity.creatableClassList = saleChanceInfo
                            .getCreationClassList();
                }
                if (null != saleChanceInfo.getRelatedClassList()) {
                    detailActivity.relatedClassList = saleChanceInfo
                            .getRelatedClassList();
                }

                detailActivity.submitFlag = saleChanceInfo.getWorkflowFlag();
                // Flags "0" and "2" mark the workflow as pending; any other value, including null,
                // clears it.
                if ("0".equals(detailActivity.submitFlag)
                        || "2".equals(detailActivity.submitFlag)) {
                    detailActivity.isWorkflowPending = true;
                } else {
                    detailActivity.isWorkflowPending = false;
                }

                detailActivity.showDetail(saleChanceInfo);
            } else {
                detailActivity.splitter.setVisibility(View.INVISIBLE);
                detailActivity.showNoData();
            }

            // Checked after both branches, so a server message is shown even when the detail was
            // rendered.
            int resOperationType = detailActivity
                    .parseResultFlag(componentResult.getInstances());
            if (resOperationType != 0) {
                String desc = detailActivity
                        .parseResultDesc(componentResult.getInstances());
                if (desc == null)
                    desc = "";
                detailActivity.showMsgDialog(desc, true);
            }

        }
        // Runs even when the result or its instances are null, so the dialog closes and the link
        // buttons are set up in that case too.
        detailActivity.progressDialog.dismiss();
        detailActivity.setupLinkButtons();
    }

    @Override
    public void onFailure(ComponentResult componentResult) {
        // Failure skips setupLinkButtons, unlike onSuccess.
        detailActivity.showNoData();
        detailActivity.progressDialog.dismiss();
    }
}
