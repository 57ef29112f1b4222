/*
 * Handles the server's reply to submitting an edited order row. It closes the edit screen's
 * progress dialog, then looks for WASAORDER actions of the row-detail submit type and reacts to
 * the result flag. Flag 0 leaves the edit screen for the order row list. Any other flag keeps the
 * form open and may show the description as a toast. A null instance list is only logged, and a
 * failure only closes the dialog.
 */
package wa.android.order.ordercreate;

import android.content.Intent;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.component.ComponentResult;

/**
 * 订单行编辑提交的响应
 *
 */
class RowDetailEditCallback implements ServiceActivity.ResponseCallback {

    /**
     * The edit screen whose progress dialog, productKey, result and navigation this callback
     * drives.
     */
    final OrderRowDetailEditActivity activity;

    RowDetailEditCallback(OrderRowDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is closed before parsing, so it closes even when the reply holds nothing this
        // callback acts on.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO componentinstancesVO = result.getInstances();
        if (componentinstancesVO != null) {
            for (WAComponentInstanceVO componentInstance : componentinstancesVO
                    .getWaci()) {

                // The constant is on the left, so a null component id does not throw.
                if (componentInstance != null
                        && "WASAORDER"
                        .equals(componentInstance.getComponentid())) {
                    for (Action action : componentInstance.getActions()
                            .getActions()) {

                        if (action != null
                                && ServiceMethods.submitOrderLineDetailMethod
                                .equals(action.getActiontype())) {
                            ResResultVO resResultVO = action
                                    .getResresulttags();
                            // A matching action without a result is logged and skipped, and later
                            // actions are still examined.
                            if (resResultVO == null) {
                                Logger2.log('e', OrderRowDetailEditActivity.class,
                                        "resResultVO is null ! ");
                                continue;
                            }
                            int showDlg = resResultVO.getFlag();
                            String desp = resResultVO.getDesc();
                            switch (showDlg) {
                                case 0:
                                    // Result code 36 is set only when the screen has a productKey;
                                    // without one, no result is set here.
                                    if (activity.productKey != null) {
                                        activity.setResult(36);
                                    }
                                    // With CLEAR_TOP, a row list activity already in the task is
                                    // brought forward and screens above it are closed; finish then
                                    // also closes this edit screen.
                                    Intent intent = new Intent(activity,
                                            OrderRowDetailShowActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                    activity.finish();

                                    break;
                                case 1:
                                    activity.toastMsg(desp);

                                    for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {
                                        for (Object obj : serviceCodeRes.getResdata().getList()) {
                                        }
                                    }
                                    break;
                                case 2:
                                    System.out.println("222");

                                    break;
                            }
                            // Every nonzero flag reaches this check. For example, flag 2 with desc
                            // "Price invalid" shows this toast, while a null or whitespace-only
                            // desc shows nothing here.
                            if (showDlg != 0 && desp != null && !"".equalsIgnoreCase(desp.trim())) {
                                activity.toastMsg(desp);
                            }
                        }
                    }
                }
            }
        } else {
            Logger2.log('e', OrderRowDetailEditActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // On failure the code only logs and closes the dialog; no message is shown and the form
        // stays as it was.
        Logger2.log('d', OrderDetailActivity.class,
                "SaleChanceEditSubmit fail responsed");
        activity.progressDialog.dismiss();

    }
}
