/*
 * Rebuilds the order create screen from a recalculated header sent back by the server. On success
 * it closes the progress dialog and looks for WASAORDER actions of the calc order head method. For
 * flag 0 it clears the order groups and detail view, refills the groups from each
 * OrderEditHeaderDetailVO, sets placeholder from the line number, and redraws the detail. Other
 * flags and missing results are dropped without any message. A null instance set does nothing
 * beyond closing the dialog.
 */
package wa.android.order.ordercreate;

import java.util.List;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class OrderReloadCallback implements ServiceActivity.ResponseCallback{
	final OrderCreateActivity activity;

	OrderReloadCallback(OrderCreateActivity a){
		activity=a;
	}

	@Override
	public void onSuccess(ComponentResult tp) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO cisVO = (WAComponentInstancesVO) tp
				.getInstances();
		if(cisVO != null) {
			List<WAComponentInstanceVO> WACIList = cisVO.getWaci();
			for (WAComponentInstanceVO vo : WACIList) {
				if (vo != null && "WASAORDER".equals(vo.getComponentid()) ) {

					List<Action> actions = vo.getActions().getActions();
					for (Action action : actions) {
						if (action != null && ServiceMethods.calcOrderHeadMethod
								.equals(action.getActiontype())) {

							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {

								// A null result skips this action without logging.
								continue;
							}
							int flag = resResultVO.getFlag();
							// The description is read and discarded, so no flag produces a message
							// here.
							resResultVO.getDesc();
							switch (flag) {
							case 0:
								// Clearing first makes this a replacement rather than an append.
								// For example, 3 old groups and 2 returned groups leave 2.
								activity.orderData.groups.clear();
								activity.detailView.removeAllViews();
								List<ServiceCodeRes> scSet = resResultVO.getServcieCodesRes().getScres();
								for(ServiceCodeRes sc : scSet){
									for(Object o : sc.getResdata().getList()){
										if(o != null && o instanceof OrderEditHeaderDetailVO){
											OrderEditHeaderDetailVO vo1 = (OrderEditHeaderDetailVO)o;
											// placeholder falls back to "0" when the line number
											// is null; with several VOs, the last one wins.
											activity.placeholder = vo1.getLinenum();
											if(activity.placeholder==null) activity.placeholder="0";
											for(WAGroup group : vo1.getGroup()){
												activity.orderData.groups.add(group);
											}
										}
									}
								}
								// The views are cleared a second time right before the refresh,
								// the same order RowCellCheckCallback uses.
								activity.detailView.removeAllViews();
								activity.refreshDetailView();
								activity.buildDetailRows();
								break;

							default:
								break;
							}
						}
					}
				}
			}
		}
	}


	@Override
	public void onFailure(ComponentResult arg0) {
		Logger2.log('d', OrderDetailActivity.class,
				"SaleChanceEditSubmit fail responsed");
		activity.progressDialog.dismiss();

	}

}
