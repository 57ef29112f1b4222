/*
 * Turns the dispatch detail reply into the product rows shown by ShipmentRowActivity. onSuccess
 * looks for the WASADISPATCHVIEW component and its getDispatchDetailMethod action. On flag 0 it
 * copies the dispatch id and line count from each DispatchDetailVO into the activity, builds one
 * list item per product row, and calls showList. The orderId and row keys stored here are what
 * ShipmentRowItemClickListener later sends to the product detail screen. progressHelper is
 * dismissed in both callbacks.
 */
package wa.android.shipments.activity;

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

class ShipmentRowResponseListener implements ServiceActivity.ResponseCallback {

	final ShipmentRowActivity activity;

	ShipmentRowResponseListener(ShipmentRowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressHelper.dismiss();
		WAComponentInstancesVO waCmpInsVO = result.getInstances();
		if (waCmpInsVO == null) {
			Logger2.log('e',ShipmentDetailActivity.class,"componentinstancesVO in resResultVO is null ! ");
			return;
		}
		List<?> waCmpInsVOList = waCmpInsVO.getWaci();
		// Get componentInstance list from result
		for (Object waCmpInsVOItem : waCmpInsVOList) {
			if (waCmpInsVOItem != null && "WASADISPATCHVIEW".equals(((WAComponentInstanceVO) waCmpInsVOItem).getComponentid())) {
				// Get ActionList
				List<Action> actionList = ((WAComponentInstanceVO) waCmpInsVOItem).getActions().getActions();
				// Find Action
				for (Action actionItem : actionList) {
					if (actionItem != null && ServiceMethods.getDispatchDetailMethod.equals(actionItem.getActiontype())) {
						ResResultVO resResultVO = actionItem.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ShipmentDetailActivity.class, "resResultVO is null ! ");
							// A missing result tag skips only this action.
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch (flag) {
						case 0:
							// Begin success flag
							// Get service code list from result
							List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes scrItem : servicecodeList) {
								// Get data list from service code
								List<?> dataList = scrItem.getResdata().getList();
								for (Object dataItem : dataList) {
									if (dataItem!=null && dataItem instanceof DispatchDetailVO) {
										// Get DispatchDetailVO information
										activity.orderId  = ((DispatchDetailVO) dataItem).getDispatchid();
										activity.lineNum = ((DispatchDetailVO) dataItem).getLinenum();
										// Deal with row data
										List<RowVO> lineVOList = ((DispatchDetailVO) dataItem).getDispatchproductinfo();
										// Rows are read only when lineNum parses to a positive
										// integer: "3" reads them and "0" skips them. A
										// non-numeric value makes Integer.valueOf throw
										// NumberFormatException.
										if (lineVOList!=null && Integer.valueOf(activity.lineNum) > 0) {
											for (Object lvItem : lineVOList) {
												// Rows whose item list is null are skipped. Any
												// other row needs at least three items, each holding
												// a value.
												if (((RowVO) lvItem).getItem()!=null) {
													OPListItemViewData opItem = new OPListItemViewData();
													// The row id becomes the item key, and the first
													// values of items 0, 1 and 2 supply the title,
													// subtitle and category.
													opItem.setKey(((RowVO) lvItem).getId());
													opItem.setTitle((String) ((ItemVO) ((RowVO) lvItem).getItem().get(0)).getValue().get(0));
													opItem.setSubtitle((String) ((ItemVO) ((RowVO) lvItem).getItem().get(1)).getValue().get(0));
													opItem.setCategory((String) ((ItemVO) ((RowVO) lvItem).getItem().get(2)).getValue().get(0));
													activity.items.add(opItem);
												}
											}
										}
									}
								}
							}
							// end success flag
							activity.showList();
							break;
						default:
							break;
						}
						// A blank description is logged as a warning whatever the flag, success
						// included.
						if ("".equalsIgnoreCase(desc.trim())) {
							Logger2.log('w',ShipmentRowActivity.class,"unknown error happend when getOrderDetail");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure only closes the progress helper and logs; the list is not changed.
		activity.progressHelper.dismiss();
		Logger2.log('d',ShipmentRowActivity.class, "OrderDetailActivity fail responsed");
	}
}
