/*
 * Handles the order-detail service reply for the order row screen. It dismisses the progress
 * dialog, then walks each component instance with id "WA00016" and each of its order-detail
 * actions. On flag 0 it copies the order id and line count into the activity, appends one list
 * item per product row to activity.orderRows and calls showList. A failure only dismisses the
 * dialog and logs. The activity's progressDialog and orderRows must exist before any reply
 * arrives, since both callbacks use them directly.
 */
package wa.android.order.activity;

import java.util.List;

import nc.vo.wa.component.order.OrderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import wa.android.common.App;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.item.OPListItemViewData;

class OrderRowResponseListener implements ServiceActivity.ResponseCallback {

	final OrderRowActivity activity;

	OrderRowResponseListener(OrderRowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentResult) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = componentResult
				.getInstances();
		// A null instance container is only logged; the dialog is still dismissed and nothing is
		// shown.
		if (componentinstancesVO == null) {
			App.log('e',
					OrdersListActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			List<WAComponentInstanceVO> instanceVOs = componentinstancesVO
					.getWaci();
			for (WAComponentInstanceVO voInstance : instanceVOs) {
				if (voInstance != null && "WA00016".equals(voInstance.getComponentid())) {
					Actions actions = voInstance.getActions();
					List<Action> list = actions.getActions();
					for (Action action : list) {
						if (action != null && ServiceMethods.getOrderDetailMethod.equals(action.getActiontype())) {
							ResResultVO resresulttags = action
									.getResresulttags();
							// A missing result block skips just this action; later actions are
							// still examined.
							if (resresulttags == null) {
								App.log('e', OrdersListActivity.class,
										"resResultVO is null ! ");
								continue;
							}
							int flag = resresulttags.getFlag();
							String desc = resresulttags.getDesc();
							// Only flag 0 is handled as success; any other flag leaves the list
							// untouched.
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scres = resresulttags.getServcieCodesRes().getScres();
								for (ServiceCodeRes res : scres) {
									List<Object> alist = res.getResdata().getList();
									for (Object obj : alist) {
										if (obj != null && obj instanceof OrderDetailVO) {
											activity.orderId = ((OrderDetailVO)obj).getOrderid();
											activity.lineNum = ((OrderDetailVO)obj).getLinenum();
											List<RowVO> rows = ((OrderDetailVO)obj).getOrderproductinfo();
											if (rows != null) {
												// lineNum arrives as a string and is parsed here.
												// For "3" the rows are read; for "0" none are, yet
												// showList below still runs.
												if (Integer.valueOf(activity.lineNum).intValue() > 0) {
													for (RowVO row : rows) {
														// Each row's items are read by position (0 title, 1
														// subtitle, 2 detail), each taking the first entry
														// of that ItemVO's value list.
														if (row.getItem() != null) {
															OPListItemViewData rowItem = new OPListItemViewData();
															rowItem.setId(row.getId());
															rowItem.setTitle((String) ((ItemVO) row.getItem().get(0)).getValue().get(0));
															rowItem.setSubtitle((String) ((ItemVO) row.getItem().get(1)).getValue().get(0));
															rowItem.setDetail((String) ((ItemVO) row.getItem().get(2)).getValue().get(0));
															// 第四列是可选的
															if (row.getItem().size() > 3) {
																rowItem.setNote((String) ((ItemVO) row.getItem().get(3)).getValue().get(0));
															}
															activity.orderRows.add(rowItem);
														}
													}
												}
											}
										}
									}
								}
								// Runs once per successful action after all rows are appended, so
								// the list is redrawn even when nothing was added.
								activity.showList();
								break;
							default:
								break;
							}
							// A blank description, after trimming, is logged as a warning whatever
							// flag came back.
							if ("".equalsIgnoreCase(desc.trim())) {
								App.log('w', OrderRowActivity.class,
										"unknown error happend when getOrderDetail");
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		activity.progressDialog.dismiss();
		App.log('d', OrderRowActivity.class, "OrderDetailActivity fail responsed");
	}

}
