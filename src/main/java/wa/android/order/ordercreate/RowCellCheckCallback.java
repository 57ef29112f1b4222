/*
 * Applies the server's answer to a cell check made for one row of the order create form. The
 * callback keeps the checked row. On a flag 0 reply to the cell check method for WASAORDER, it
 * reads the cellCheck type from the row's second item. Only for types "1" or "2" does it replace
 * the order groups with those in the returned header detail and redraw the detail. Nonzero flags
 * toast the description. The progress dialog is closed on both success and failure.
 */
package wa.android.order.ordercreate;

import java.util.List;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class RowCellCheckCallback implements ServiceActivity.ResponseCallback{
	final OrderCreateActivity activity;
	/**
	 * The row whose cell was checked. Its item at index 1 holds the check type, so the row must
	 * have at least two items.
	 */
	final RowVO row;
	RowCellCheckCallback(OrderCreateActivity act, RowVO ro){
		activity=act;
		row=ro;
	}


	@Override
	public void onSuccess(ComponentResult tp) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO cisVO = (WAComponentInstancesVO) tp
				.getInstances();
		if(cisVO == null){
			// With no instances the method returns quietly; the dialog is already closed.
			return;
		}
		List<WAComponentInstanceVO> WACIList = cisVO.getWaci();
		for (WAComponentInstanceVO vo : WACIList) {
			if (vo != null && "WASAORDER".equals(vo.getComponentid()) ) {
				List<Action> actions = vo.getActions().getActions();
				for (Action action : actions) {
					if (action != null && ServiceMethods.cellCheckMethod
							.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						if(resResultVO==null){
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch (flag) {
						case 0:
							// Index 1 is read, not 0. A null type, or any type other than "1" or
							// "2", leaves the form untouched even on success.
							ItemVO cellCheckItem = (ItemVO) row.getItem().get(1);
							String cellCheckType = cellCheckItem.getCellCheck();
							if(cellCheckType != null && (cellCheckType.equals("2") || cellCheckType.equals("1"))){
								// Groups and views are cleared, the groups are refilled, and the
								// views are cleared again before refreshDetailView and
								// buildDetailRows.
								activity.orderData.groups.clear();
								activity.detailView.removeAllViews();
								List<ServiceCodeRes> scSet = resResultVO.getServcieCodesRes().getScres();
								for(ServiceCodeRes sc : scSet){
									for(Object o : sc.getResdata().getList()){
										if(o != null && o instanceof OrderEditHeaderDetailVO){
											OrderEditHeaderDetailVO vo1 = (OrderEditHeaderDetailVO)o;
											// placeholder falls back to "0" when the line number
											// is null.
											activity.placeholder = vo1.getLinenum();
											if(activity.placeholder==null) activity.placeholder="0";
											for(WAGroup group : vo1.getGroup()){
												activity.orderData.groups.add(group);
											}
										}
									}
								}
								activity.detailView.removeAllViews();
								activity.refreshDetailView();
								activity.buildDetailRows();
							}
							break;

						default:
							break;
						}
						// A nonzero flag toasts when the description is null or non-blank. Only a
						// blank description is skipped, so a null description is passed to
						// toastMsg.
						if (flag != 0 && (desc == null || !"".equalsIgnoreCase(desc.trim()))) {
							activity.toastMsg(desc);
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
