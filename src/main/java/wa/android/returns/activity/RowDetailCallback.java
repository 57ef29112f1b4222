/*
 * Handles the reply to ReturnsRowActivity's return detail request. It dismisses the progress
 * dialog and finds each returns view component instance and its return detail action. For flag 0
 * it copies the order id and line count from every DispatchDetailVO into the activity and turns
 * its product rows into list items. renderRows is then called once for each such action with flag
 * 0, whether or not any rows were added. On failure only the dialog is dismissed.
 */
package wa.android.returns.activity;

import java.util.List;

import nc.vo.wa.component.dispatch.DispatchDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class RowDetailCallback implements ServiceActivity.ResponseCallback {
    /**
     * Activity whose orderId, lineNum, items and progressDialog this callback reads and writes.
     */
    final ReturnsRowActivity a;

    RowDetailCallback(ReturnsRowActivity a) {
            this.a = a;
    }

    @Override
    public void onSuccess(ComponentResult resResultVO) {
            // Dismissed before parsing, so the dialog closes however the reply turns out.
            a.progressDialog.dismiss();
        
            WAComponentInstancesVO componentinstancesVO = resResultVO
                            .getInstances();
            // With no instances only an error is logged, and renderRows is not called.
            if (componentinstancesVO == null) {
                    Logger2.log('e', ReturnsDetailActivity.class,
                                    "componentinstancesVO in resResultVO is null ! ");
            } else {
                    List<WAComponentInstanceVO> instancelist = componentinstancesVO
                                    .getWaci();
                    ResResultVO re = null;
                    for (WAComponentInstanceVO componentinstanceVO : instancelist) {
                            if (componentinstanceVO == null) {
                                    continue;
                            }
                            // Only instances of the returns view component are read; others are
                            // skipped.
                            if (!"WASADISPATCHRETURNVIEW"
                                            .equals(componentinstanceVO
                                                            .getComponentid()))
                                    continue;
                            // getActions() is read without a null check, so each returns view
                            // instance needs an actions object.
                            List<Action> actionlist = componentinstanceVO.getActions()
                                            .getActions();
        
                            for (Action _action : actionlist) {
                                    if (_action == null) {
                                            continue;
                                    }
                                    // Only the return detail action is handled; actions of other
                                    // types in the component are ignored.
                                    if (ServiceMethods.getDispatchReturnDetailMethod
                                                    .equals(_action.getActiontype())) {
                                            re = _action.getResresulttags();
                                            if (re == null) {
                                                    Logger2.log('e', ReturnsDetailActivity.class,
                                                                    "resResultVO is null ! ");
                                                    // A missing result skips this action, so renderRows
                                                    // is not called for it.
                                                    continue;
                                            }
                                            int flag = re.getFlag();
                                            String desc = re.getDesc();
                                            // Only flag 0 leads to parsing and rendering; any
                                            // other flag goes straight to the desc check.
                                            switch (flag) {
                                            case 0:
                                                    List<ServiceCodeRes> resresultlist = re
                                                                    .getServcieCodesRes().getScres();
                                                    for (ServiceCodeRes serviceCodeRes : resresultlist) {
                                                            List<Object> list = serviceCodeRes
                                                                            .getResdata().getList();
                                                            for (Object object : list) {
                                                                    if (object != null
                                                                                    && object instanceof DispatchDetailVO) {
                                                                            DispatchDetailVO returnsDetailVO = (DispatchDetailVO) object;
                                                                            // orderId and lineNum are overwritten from the
                                                                            // reply. With several DispatchDetailVO objects the
                                                                            // last one's values remain, and the rows of all of
                                                                            // them are appended to items.
                                                                            a.orderId = returnsDetailVO.getDispatchid();
                                                                            a.lineNum = returnsDetailVO.getLinenum();
                                                                            List<RowVO> rows = returnsDetailVO
                                                                                            .getDispatchproductinfo();
                                                                            // Rows are read only when the reply gives a row list
                                                                            // and a line count above 0, so with lineNum "0" no
                                                                            // items are added even if rows exist. lineNum must
                                                                            // parse as an integer here.
                                                                            if (rows != null
                                                                                            && Integer.valueOf(a.lineNum) > 0) {
                                                                                    for (RowVO row : rows) {
                                                                                            // Rows with no item list are skipped and never reach
                                                                                            // the adapter.
                                                                                            if (row.getItem() == null) {
                                                                                                    continue;
                                                                                            }
                                                                                            OPListItemViewData orderItem = new OPListItemViewData();
                                                                                            // The row id becomes the tag that
                                                                                            // RowItemClickListener sends as LineId to the
                                                                                            // product detail screen.
                                                                                            orderItem.setTag(row.getId());
                                                                                            // Items 0, 1 and 2 give name, value and detail, so
                                                                                            // each row needs at least three items with String
                                                                                            // values.
                                                                                            orderItem.setName((String) ((ItemVO) row.getItem().get(0))
                                                                                                            .getValue().get(0));
                                                                                            orderItem.setValue((String) ((ItemVO) row.getItem().get(1))
                                                                                                            .getValue().get(0));
                                                                                            orderItem.setDetail((String) ((ItemVO) row.getItem().get(2))
                                                                                                            .getValue().get(0));
                                                                                            // items is only appended to here; loadData creates
                                                                                            // it empty.
                                                                                            a.items.add(orderItem);
                                                                                    }
                                                                            }
                                                                    }
                                                            }
                                                    }
                                                    // renderRows runs after every result of this action
                                                    // has been read, even when no items were added. It
                                                    // then decides the over-50 tip from the lineNum set
                                                    // above.
                                                    a.renderRows();
                                                    break;
                                            default:
                                                    break;
                                            }
                                            // A blank desc logs a warning whatever the flag was.
                                            if ("".equalsIgnoreCase(desc.trim())) {
                                                    Logger2.log('w', ReturnsRowActivity.class,
                                                                    "unknown error happend when getOrderDetail");
                                            }
                                    }
                            }
                    }
            }
    }

    @Override
    public void onFailure(ComponentResult resResultVO) {
            // Failure leaves items empty and does not call renderRows, so no adapter or click
            // listener is set.
            a.progressDialog.dismiss();
            Logger2.log('d', ReturnsRowActivity.class,
                            "OrderDetailActivity fail responsed");
    }
}
