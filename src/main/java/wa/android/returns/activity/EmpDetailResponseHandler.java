/*
 * Parses the salesman detail reply for the employee detail screen and stores the person's fields
 * and contact rows on ReturnsEmpDetailActivity. Only component "WA00016" and its salesman detail
 * action are read. On flag 0, every PersonDetailVO found sets the header fields and appends one
 * item per contact entry; showDetail then draws the screen. A failed flag with a non-blank
 * description is shown as a toast, while a transport failure is only logged.
 */
package wa.android.returns.activity;

import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.u8contacts.PersonDetailVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class EmpDetailResponseHandler implements ServiceActivity.ResponseCallback {
	final ReturnsEmpDetailActivity activity;
	EmpDetailResponseHandler(ReturnsEmpDetailActivity activity) {this.activity=activity;}

	@Override
	public void onSuccess(ComponentResult result) {
		// Dismissed first, so the dialog closes on every path, including the early return below.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null) {
			activity.toastMsg("componentinstancesVO in resResultVO is null");
			return;
		}
		for (WAComponentInstanceVO compoentVo : componentinstancesVO
				.getWaci()) {
			if (compoentVo != null && "WA00016".equals(compoentVo.getComponentid())) {
				List<Action> vo = compoentVo.getActions().getActions();
				for (Action actionVo : vo) {
					if (actionVo != null
							&& ServiceMethods.getSalesmanDetailMethod
									.equals(actionVo.getActiontype())) {
						ResResultVO resResultVO = actionVo.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e',
									ReturnsEmpDetailActivity.class,
									"resResultVO is null ! ");
							// Skips only this action; later actions of the component are still
							// read.
							continue;
						} else {
						    int flag = resResultVO.getFlag();
						    String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scresList = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes scresElement : scresList) {
									ResDataVO resdata = scresElement.getResdata();
									List<Object> listop = resdata.getList();
									for (Object mobImpl : listop) {
										if (mobImpl != null
												&& mobImpl instanceof PersonDetailVO) {
											// lineId is filled from getSex, as the code stands.
											activity.lineId =((PersonDetailVO)mobImpl).getSex();
											activity.name = ((PersonDetailVO)mobImpl).getName();
											activity.job = ((PersonDetailVO)mobImpl).getPosition();
											activity.office = ((PersonDetailVO)mobImpl).getDept();
											// Each contact entry becomes an item with the property
											// name as key and the property value as value, and it
											// carries the entry's message type in the refer id
											// slot.
											for(ContactInfoVO contanctInfoVO:((PersonDetailVO)mobImpl).getContactinfolist()){
												String key = contanctInfoVO.getPropname();
												String value = contanctInfoVO.getPropvalue();
												OPListItemViewData item = new OPListItemViewData();
												item.setKeyValue(key, value);
												item.setReferId(contanctInfoVO.getMsgtype());
												activity.items.add(item);
											}
										}
									}
								}
								// Runs once after every entry is gathered, even when the reply
								// held no PersonDetailVO.
								activity.showDetail();
								break;
								default:
									break;
							}
							if (flag != 0 && !"".equalsIgnoreCase(desc.trim())) {
								activity.toastMsg(desc);
							}
						}
					}
				}
				/* actions */
			}
			/* component */
		}
	
	}

	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', ReturnsEmpDetailActivity.class,
				"EmployeeDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	
	}

}
