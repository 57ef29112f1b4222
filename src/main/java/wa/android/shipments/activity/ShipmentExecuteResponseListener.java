/*
 * Fills ShipmentExecuteActivity's items with the execution rows returned for one dispatch product.
 * onSuccess finds the WASADISPATCHVIEW component and its getDispatchProductExecuteMethod action.
 * On flag 0 it turns every non-null row of each DispatchProductExecuteVO into a title/content list
 * item, then calls showDetails. Both callbacks close the progress dialog first. Items are only
 * appended, so repeated replies add to the rows already there.
 */
package wa.android.shipments.activity;

import java.util.List;

import nc.vo.wa.component.dispatch.DispatchProductExecuteVO;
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

class ShipmentExecuteResponseListener implements ServiceActivity.ResponseCallback {

	final ShipmentExecuteActivity activity;

	ShipmentExecuteResponseListener(ShipmentExecuteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO waCmpInsVO = result.getInstances();
		if (waCmpInsVO == null) {
			Logger2.log('e', ShipmentExecuteActivity.class, "componentinstancesVO in resResultVO is null ! ");
			return;
		}
		List<?> waCmpInsVOList = waCmpInsVO.getWaci();
		// Get componentInstance list from result
		for (Object waCmpInsVOItem : waCmpInsVOList) {
			// getWaci is read here as an untyped list, so each element is cast to
			// WAComponentInstanceVO before its component id is compared.
			if (waCmpInsVOItem != null && "WASADISPATCHVIEW".equals(((WAComponentInstanceVO)waCmpInsVOItem).getComponentid())) {
				// Get ActionList
				List<Action> actionList = ((WAComponentInstanceVO)waCmpInsVOItem).getActions().getActions();
				// Find Action
				for (Action actionItem : actionList) {
					if (actionItem!=null && ServiceMethods.getDispatchProductExecuteMethod.equals(actionItem.getActiontype())) {
						ResResultVO resResultVO = actionItem.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ShipmentExecuteActivity.class, "resResultVO is null ! ");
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
									if (dataItem != null
											&& dataItem instanceof DispatchProductExecuteVO) {
										// Deal with row data
										List<?> lisVOList = ((DispatchProductExecuteVO) dataItem).getRow();
										for (Object lvItem : lisVOList) {
											if (lvItem != null) {
												OPListItemViewData opItem = new OPListItemViewData();
												// Each row needs at least two items, each with at
												// least one value. The first value of item 0 is the
												// title and the first value of item 1 is the
												// content; for example, values "Shipped" and "10"
												// give title "Shipped" and content "10".
												List<ItemVO> item = ((RowVO) lvItem).getItem();
												String subtitle = (String) item.get(0).getValue().get(0);
												String content = (String) item.get(1).getValue().get(0);
												opItem.setTitleAndContent(subtitle, content);
												activity.items.add(opItem);
											}
										}
									}
								}
							}// end success flag
							// Runs once for each matching action with flag 0, even when no rows
							// were added.
							activity.showDetails();
							break;

						default:
							break;
						}
						// A blank description is logged as a warning whatever the flag, success
						// included; a non-blank description is not used.
						if ("".equalsIgnoreCase(desc.trim())) {
							Logger2.log('w',ShipmentExecuteActivity.class, "unknown error happend when getOrderProductExecute");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure is logged at debug level only; the list is left untouched.
		Logger2.log('d', ShipmentExecuteActivity.class, "ShipmentExecuteActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}
