/*
 * Handles the server reply to a request for sale-chance line details and copies the returned
 * groups into the add-stock activity's data store. On success it walks the instance VOs and keeps
 * only the WACRMSALECHANCE component and the action whose type matches
 * addSaleChanceLineDetailMethod. For flag 0 it appends each WAGroup of every OrderEditLineDetailVO
 * to activity.dataStore.groups and then calls refreshDetailView. Both success and failure first
 * dismiss activity.progressDialog, so that dialog must exist before the request is sent.
 */
package wa.android.product.productrefer;

import java.util.List;

import nc.vo.wa.component.order.OrderEditLineDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.salechance.activity.SaleChanceEditRowDetailActivity;
import wa.android.salechance.activity.SaleChanceRowDetailShowActivity;
import wa.android.common.server.ServiceMethods;

class GroupLoadCallback implements ServiceActivity.ResponseCallback {
    final ProductAddStockActivity activity;

    GroupLoadCallback(ProductAddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult componentInstancesResutVO) {
        // The dialog is dismissed before any parsing, so the spinner closes even when the reply
        // holds nothing usable.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO componentInstancesVO = componentInstancesResutVO.getInstances();
        // A null instances object only logs an error. The activity's groups stay unchanged and no
        // refresh happens.
        if (null == componentInstancesVO) {
            Logger2.log('e', SaleChanceEditRowDetailActivity.class,
                    "componentinstancesVO in resResultVO is null ! ");
        } else {
            for (WAComponentInstanceVO waciVO : componentInstancesVO.getWaci()) {
                if (null == waciVO) {
                    continue;
                }

                // Other components in the same reply are skipped. The literal is compared first,
                // so a null id fails the test instead of throwing.
                if (!"WACRMSALECHANCE".equals(waciVO.getComponentid())) {
                    continue;
                }

                List<Action> actionList = waciVO.getActions().getActions();

                for (Action actions : actionList) {
                    if (null == actions) {
                        continue;
                    }

                    // Only the add-line-detail action is read, and every other action type in the
                    // component is ignored.
                    if (!ServiceMethods.addSaleChanceLineDetailMethod.equals(actions
                            .getActiontype())) {
                        continue;
                    }

                    ResResultVO resResultVO = actions.getResresulttags();
                    if (null == resResultVO) {
                        Logger2.log('e', SaleChanceEditRowDetailActivity.class,
                                "resResultVO is null ! ");
                        continue;
                    }

                    // Only flag 0 has a case. Any other flag leaves the switch with nothing added
                    // or refreshed.
                    int flag = resResultVO.getFlag();

                    String desc = resResultVO.getDesc();

                    switch (flag) {

                        case 0: // 请求发送成功 服务器端处理成功
                            List<ServiceCodeRes> servceRS = resResultVO.getServcieCodesRes()
                                    .getScres();

                            for (ServiceCodeRes scr : servceRS) {
                                List modelList = scr.getResdata().getList();

                                // Null entries and entries of any other type are skipped.
                                for (Object model : modelList) {
                                    if (model == null
                                            || !(model instanceof OrderEditLineDetailVO)) {
                                        continue;
                                    }

                                    OrderEditLineDetailVO lineDetailVO = (OrderEditLineDetailVO) model;
                                    // Groups are appended to the existing list and nothing here
                                    // clears it first, so repeated successful replies accumulate
                                    // entries.
                                    for (WAGroup item : lineDetailVO.getGroup()) {
                                        activity.dataStore.groups.add(item);
                                    }
                                }
                                // The view is refreshed once per service-code result, after all of
                                // that result's models have been added.
                                activity.refreshDetailView();
                            }
                            break;

                    }

                }

            }
        }
    }

    /**
     * On failure the callback only writes a debug log and closes the progress dialog. The data
     * store is left as it was.
     */
    @Override
    public void onFailure(ComponentResult componentInstancesResutVO) {
        Logger2.log('d', SaleChanceRowDetailShowActivity.class,
                "SaleChanceEditRowDetailActivity fail responsed");
        activity.progressDialog.dismiss();
    }
}
