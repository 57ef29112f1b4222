/*
 * Handles the server's cell check reply for one edited order row. It closes the progress dialog.
 * For WASAORDER actions of the cell check type, it can replace the screen's groups with those
 * returned in OrderEditHeaderDetailVO objects and redraw the detail form. A null instance list or
 * a null result is ignored without logging.
 */
package wa.android.order.ordercreate;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.component.ComponentResult;

/**
 * 订单行单元格校验的响应
 *
 */
class RowDetailRefreshCallback implements ServiceActivity.ResponseCallback {

	/**
	 * The edited row; the cellCheck of its second item decides whether a flag 0 reply rebuilds the
	 * form.
	 */
	final RowVO rowVO;

	final OrderRowDetailEditActivity activity;

	 RowDetailRefreshCallback(OrderRowDetailEditActivity activity,RowVO rowVO) {
		this.activity = activity;
		this.rowVO = rowVO;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO != null) {
			for (WAComponentInstanceVO componentInstance : componentinstancesVO
					.getWaci()) {

				if (componentInstance != null
						&& "WASAORDER"
								.equals(componentInstance.getComponentid())) {
					for (Action action : componentInstance.getActions()
							.getActions()) {

						if (action != null
								&& ServiceMethods.cellCheckMethod
										.equals(action.getActiontype())) {
							ResResultVO resResultVO = action
									.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desp = resResultVO.getDesc();
								switch (flag) {
								// Only flag 0 rebuilds the form; any other flag shows its
								// description in a toast.
								case 0:
									// Example: cellCheck "1" or "2" rebuilds the form, while null
									// or any other value, say "0", leaves the form unchanged even
									// on flag 0.
									String valueStatus = rowVO.getItem()
											.get(1).getCellCheck();
									if (valueStatus != null
											&& (valueStatus.equals("2") || valueStatus
													.equals("1"))) {
										// The groups are cleared first, so the groups from this
										// reply replace the old ones instead of being added to
										// them.
										activity.dataModel.groups.clear();
										activity.detailView.removeAllViews();
										for (ServiceCodeRes serviceCodeRes:resResultVO.getServcieCodesRes().getScres()){
											for (Object obj :serviceCodeRes.getResdata().getList()){
					                    		// Groups from every OrderEditHeaderDetailVO in every
					                    		// service result are appended in the order received;
					                    		// other objects are skipped.
					                    		if (obj != null && obj instanceof OrderEditHeaderDetailVO) {

					                    			for(WAGroup group:((OrderEditHeaderDetailVO) obj).getGroup()){
					                    				activity.dataModel.groups.add(group);
					                    			}
					                    		}
					                    	}
										}
										activity.detailView.removeAllViews();
										// refreshDetail redraws the form from the rebuilt
										// dataModel.groups into the emptied view.
										activity.refreshDetail();
									}

									break;
								default:
									activity.toastMsg(desp);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', OrderDetailActivity.class,
				"SaleChanceEditSubmit fail responsed");
		// On failure the code only closes the dialog, and the form keeps the values the user
		// entered.
		activity.progressDialog.dismiss();

	}
}
