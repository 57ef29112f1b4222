/*
 * Parses the server's reply to a customer simple detail request into the order customer detail
 * activity, then asks the activity to draw. onSuccess walks the component instances and keeps only
 * component WA00016, and within it only the customer simple detail actions. From a result with
 * flag 0 it takes each CustomerSimpleDetail, stores its name as the activity summary, and appends
 * one list item per contact entry to the activity's items before calling bindView. Both callbacks
 * dismiss the activity's progress dialog first.
 */
package wa.android.order.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
import nc.vo.wa.component.customer.CustomerSimpleDetail;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class OrderCustomerDetailResponseCallback implements ServiceActivity.ResponseCallback {
	final OrderCustomerDetailActivity activity;
	
	OrderCustomerDetailResponseCallback(OrderCustomerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult resultVO) {
		// The dialog is dismissed before any parsing, so it closes even when the reply is empty or
		// unusable.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = resultVO.getInstances();
		if(componentinstancesVO == null) {
			Logger2.log('e', OrderCustomerDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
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
					if(ServiceMethods.getCustomerSimpleDetailMethod.equals( action.getActiontype() )) {
						ResResultVO resResultVO = action.getResresulttags();
						if(resResultVO == null) {
							Logger2.log('e', OrderCustomerDetailActivity.class, "resResultVO is null ! ");
							continue;
						}
						int flag = resResultVO.getFlag();
						String errorMessage = resResultVO.getDesc();
						// Only flag 0 is parsed; any other flag leaves items unchanged and skips
						// bindView.
						switch(flag) {
						case 0 : 
							List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
							Iterator<ServiceCodeRes> servicecodeit = servicecodeList.iterator();
							while(servicecodeit.hasNext()) {
								ServiceCodeRes servicecode = servicecodeit.next();
								List<Object> valueList = servicecode.getResdata().getList();
								for(Object o : valueList ) {
									if(o == null || !(o instanceof CustomerSimpleDetail)) {
										continue;
									}
									// Each matching object overwrites summary, so with several
									// objects the last name wins, while contact items from all of
									// them accumulate in order.
									activity.summary = ((CustomerSimpleDetail) o).getName();
									List<ContactInfoVO> infoVOs = ((CustomerSimpleDetail) o).getContentlist();
									for(ContactInfoVO infoVO : infoVOs ) {
										OPListItemViewData item = new OPListItemViewData();
										item.setNameValue(infoVO.getPropname(), infoVO.getPropvalue());
										// The contact's message type and main marker go into the
										// item's refer id and refer type slots.
										item.setReferId(infoVO.getMsgtype());
										item.setReferType(infoVO.getIsmain());
										activity.items.add(item);
									}
								}
							}
							activity.bindView();
							break;
						default :
							break;
						}
						// This runs for every matching action whatever the flag, and logs a
						// warning only when the description is blank after trimming.
						if("".equalsIgnoreCase(errorMessage.trim())) {
							Logger2.log('w', OrderCustomerDetailActivity.class, "unknown error happend when getCustomerSimpleDetail");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure( ComponentResult resultS ) {
		Logger2.log('d', OrderCustomerDetailActivity.class, "getCustomerSimpleDetail fail responsed");
		activity.progressDialog.dismiss();
	}

}
