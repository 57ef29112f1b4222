/*
 * Parses the product execution reply for the returns execute screen. From the view component, the
 * product execute action with flag 0 turns every non-null row of each DispatchProductExecuteVO
 * into a key/value item on the activity, then calls showDetail. Failures and missing result tags
 * are only logged. Both callbacks dismiss the progress dialog before doing anything else.
 */
package wa.android.returns.activity;

import java.util.List;

import nc.vo.wa.component.dispatch.DispatchProductExecuteVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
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

class ExecuteResponseHandler implements ServiceActivity.ResponseCallback {
	final ReturnsExecuteActivity activity;
	ExecuteResponseHandler(ReturnsExecuteActivity activity) {this.activity=activity;}

	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', ReturnsExecuteActivity.class,
				"ReturnsExecuteActivity fail responsed");
		activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		// A null instance list is only logged here, where the detail page handler shows a toast
		// instead.
		if (componentinstancesVO == null) {
			Logger2.log('e', ReturnsExecuteActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}
		for (WAComponentInstanceVO compoentVo : componentinstancesVO
				.getWaci()) {
			if (compoentVo != null
					&& "WASADISPATCHRETURNVIEW".equals(compoentVo.getComponentid())) {
				List<Action> vo = compoentVo.getActions().getActions();
				for (Action actionVo : vo) {
					if (actionVo != null
							&& ServiceMethods.getDispatchReturnProductExecuteMethod
									.equals(actionVo.getActiontype())) {
						ResResultVO rtvo = actionVo.getResresulttags();
						if (rtvo == null) {
							Logger2.log('e', ReturnsExecuteActivity.class,
									"resResultVO is null ! ");
							// Skips only this action; later actions in the same component are
							// still read.
							continue;
						} else {
						    int flag = rtvo.getFlag();
						    String desc = rtvo.getDesc();
							// Only flag 0 is handled; any other flag falls out of the switch
							// without drawing anything.
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scresList = rtvo.getServcieCodesRes().getScres();
								for (ServiceCodeRes scresElement : scresList) {
									ResDataVO resdata = scresElement.getResdata();
									List<Object> listop = resdata.getList();
									for (Object mobImpl : listop) {
										if (mobImpl != null
												&& mobImpl instanceof DispatchProductExecuteVO) {
										for(RowVO row:((DispatchProductExecuteVO)mobImpl).getRow()){
											if(row!=null){
												OPListItemViewData item = new OPListItemViewData();
												List<ItemVO> list = row.getItem();
												// The first value of item 0 is the label and the
												// first value of item 1 is the content, so every row
												// needs at least two items, each with a string first
												// value.
												item.setKeyValue((String) list.get(0).getValue().get(0), (String) list.get(1).getValue().get(0));
												activity.items.add(item);
											}
										}
										}
									}
								}
								// Runs once after all rows are collected, even if no
								// DispatchProductExecuteVO was present.
								activity.showDetail();
								break;
							}
							// Logs a warning only when the description is blank, whatever the
							// flag; a non-blank description is ignored.
							if ("".equalsIgnoreCase(desc.trim())) {
								Logger2.log('w', ReturnsExecuteActivity.class,
										"unknown error happend when getOrderProductExecute");
							}
						}
					}
				}
			}
		}
	
	}

}
