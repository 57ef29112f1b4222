/*
 * Parses the server reply to an order product execute request into label/value items for the order
 * execute activity. onSuccess dismisses the progress dialog and keeps only component WA00016 and
 * its product execute actions. For a result with flag 0 it turns every row of every
 * OrderProductExecuteVO into one list item appended to the activity's items, then calls
 * renderItems. onFailure logs and dismisses the dialog.
 */
package wa.android.order.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.order.OrderProductExecuteVO;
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

class OrderExecuteResponseCallback implements ServiceActivity.ResponseCallback {
	final OrderExecuteActivity activity;
	
	OrderExecuteResponseCallback(OrderExecuteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult resultVO) {
		// The dialog is dismissed before the null checks, so a reply without instances still
		// closes it.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = resultVO.getInstances();
		if(componentinstancesVO == null) {
			Logger2.log('e', OrderExecuteActivity.class, "componentinstancesVO in resResultVO is null ! ");
			return;
		}
		List<WAComponentInstanceVO> componentinstances = componentinstancesVO.getWaci();
		Iterator<WAComponentInstanceVO> iterator = componentinstances.iterator();
		while(iterator.hasNext()) {
			WAComponentInstanceVO componentinstance = iterator.next();
			if(componentinstance == null) {
				continue;
			}
			if("WA00016".equals(componentinstance.getComponentid())) {
				List<Action> actionList = componentinstance.getActions().getActions();
				Iterator<Action> actionit = actionList.iterator(); 
				while(actionit.hasNext()) {
					Action action = actionit.next();
					if(action == null){
						continue;
					}
					if(ServiceMethods.getOrderProductExecuteMethod.equals( action.getActiontype() )) {
						ResResultVO resResultVO = action.getResresulttags();
						if(resResultVO == null) {
							Logger2.log('e', OrderExecuteActivity.class, "resResultVO is null ! ");
							continue;
						}
						int flag = resResultVO.getFlag();
						String errorMessage = resResultVO.getDesc();
						// Any flag other than 0 leaves items untouched and skips renderItems.
						switch(flag) {
						case 0 : 
							List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
							Iterator<ServiceCodeRes> servicecodeit = servicecodeList.iterator();
							while(servicecodeit.hasNext()) {
								ServiceCodeRes servicecode = servicecodeit.next();
								List<Object> valueList = servicecode.getResdata().getList();
								for(Object o : valueList ) {
									if(o == null || !(o instanceof OrderProductExecuteVO)) {
										continue;
									}
									
									List<RowVO> rows = ((OrderProductExecuteVO) o).getRow();
									for (RowVO row : rows) {
										if(row == null){
											continue;
										}
										OPListItemViewData item = new OPListItemViewData();
										List<ItemVO> its =row.getItem();
										// Rows are read by position: item 0's first value is the
										// title and item 1's first value is the shown value. For
										// example, items ["Shipped"] and ["40"] give the pair
										// Shipped/40, so each row needs at least two items, each
										// with at least one value.
										String title = its.get(0).getValue().get(0);
										String value = its.get(1).getValue().get(0);
										item.setNameValue(title,value);
										// Items accumulate across all objects and service codes;
										// the list is not cleared here.
										activity.items.add(item);
									}
								}
							}
							// renderItems runs once per successful action, after all of its
							// service codes are read.
							activity.renderItems();
							break;
						default :
							break;
						}
						// The warning is logged for every matching action whatever the flag,
						// whenever the description is blank after trimming.
						if("".equalsIgnoreCase(errorMessage.trim())) {
							Logger2.log('w', OrderExecuteActivity.class, "unknown error happend when getOrderProductExecute");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure( ComponentResult result) {
		Logger2.log('d', OrderExecuteActivity.class, "OrderExecuteActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}
