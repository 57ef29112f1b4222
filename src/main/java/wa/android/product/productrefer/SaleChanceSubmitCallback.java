/*
 * Handles the server reply to submitting a sale-chance line detail from ProductAddStockActivity.
 * It dismisses the progress dialog, then finds the WACRMSALECHANCE component and its action of
 * type submitSaleChanceLineDetailMethod. It branches on that action's result flag: 0 shows a
 * success dialog whose button is handled by SaveSuccessDialogListener, and 1 shows the server's
 * description as a toast. After the switch, a blank description is logged as a warning.
 */
package wa.android.product.productrefer;

import android.app.AlertDialog;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.android.salechance.activity.SaleChanceEditRowDetailActivity;
import wa.android.common.server.ServiceMethods;

class SaleChanceSubmitCallback implements ServiceActivity.ResponseCallback {
    final ProductAddStockActivity activity;

    SaleChanceSubmitCallback(ProductAddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult componentInstancesResutVO) {
        // The dialog is dismissed first, so the spinner closes whatever the reply holds.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO componentInstancesVO = componentInstancesResutVO.getInstances();
        // A null instances object is only logged. No dialog or toast appears and the activity
        // stays open.
        if (null == componentInstancesVO) {
            Logger2.log('e', SaleChanceEditRowDetailActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
        } else {
            for (WAComponentInstanceVO waciVO : componentInstancesVO.getWaci()) {
                if (null == waciVO) {
                    continue;
                }

                // Only this component id is read. The literal is compared first, so a null id is
                // skipped rather than throwing.
                if (!"WACRMSALECHANCE".equals(waciVO.getComponentid())) {
                    continue;
                }

                List<Action> actionList = waciVO.getActions().getActions();

                for (Action actions : actionList) {
                    if (null == actions) {
                        continue;
                    }

                    // Other action types in the component are ignored.
                    if (!ServiceMethods.submitSaleChanceLineDetailMethod.equals(actions
                            .getActiontype())) {
                        continue;
                    }

                    ResResultVO resResultVO = actions.getResresulttags();
                    if (null == resResultVO) {
                        Logger2.log('e', SaleChanceEditActivity.class, "resResultVO is null ! ");
                        continue;
                    }

                    int flag = resResultVO.getFlag();

                    String desc = resResultVO.getDesc();

                    String cacheFileName = "SaleChanceEditActivity.data" + activity.saleChanceId;

                    switch (flag) {

                        // For flag 0, the success dialog's button hands control to
                        // SaveSuccessDialogListener, which sets the result and finishes the
                        // activity.
                        case 0: // 请求发送成功 服务器端处理成功
                            // 增加弹出确定页面
                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setMessage("保存成功").setPositiveButton("确定",
                                            new SaveSuccessDialogListener(this))
                                    .create();

                            // Touches outside the dialog do not dismiss it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                            break;


                        // For flag 1, the server's desc is shown as a toast.
                        case 1: // 请求发送成功 服务器端处理失败
                            activity.toastMsg(desc);
                            List<ServiceCodeRes> servceRS = resResultVO.getServcieCodesRes()
                                    .getScres();

                            for (ServiceCodeRes scr : servceRS) {
                                List modelList = scr.getResdata().getList();

                                for (Object model : modelList) {
                                }
                            }
                            break;

                        case 2:
                            System.out.println("222");
                            break;

                    }

                    // This check runs after the switch for every flag, including flags with no
                    // case. desc must not be null here, because trim is called on it.
                    if ("".equalsIgnoreCase(desc.trim())) {
                        Logger2.log('w', SaleChanceEditActivity.class,
                                "unknown error happend when salechanceeditsubmit");
                    }
                }

            }
        }
    }

    /**
     * Failure only logs and closes the progress dialog. The activity stays open.
     */
    @Override
    public void onFailure(ComponentResult componentInstancesResutVO) {
        Logger2.log('d', OrderDetailActivity.class, "SaleChanceEditSubmit fail responsed");
        activity.progressDialog.dismiss();
    }
}
