/*
 * Parses the server reply for an employee detail request into the owning
 * ShipmentEmpDetailActivity. onSuccess walks the component instances and picks the one with id
 * WA00016. Inside it, it takes the action whose type is getSalesmanDetailMethod. On flag 0 it
 * copies each PersonDetailVO's fields into the activity, adds one list row per contact entry, and
 * then calls showDetails. Both callbacks dismiss the activity's progress dialog first, so that
 * dialog must exist before the reply arrives. The activity's items list is only appended to here.
 */
package wa.android.shipments.activity;

import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
import nc.vo.wa.component.struct.Action;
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

class EmpDetailResponseListener implements ServiceActivity.ResponseCallback {

	final ShipmentEmpDetailActivity activity;

	EmpDetailResponseListener(ShipmentEmpDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		// The dialog is dismissed before any parsing, so the early return on a missing instances
		// object still closes it.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO waCmpInsVO = result.getInstances();
		if (waCmpInsVO == null) {
			activity.toastMsg("componentinstancesVO in resResultVO is null");
			return;
		}
		List<WAComponentInstanceVO> waCmpInsVOList = waCmpInsVO.getWaci();
		for (WAComponentInstanceVO waCmpInsVOItem : waCmpInsVOList) {
			if (waCmpInsVOItem != null && "WA00016".equals(waCmpInsVOItem.getComponentid())) {
				// Get ActionList
				List<Action> actionList = waCmpInsVOItem.getActions().getActions();
				// Find Action
				for (Action actionItem : actionList) {
					// Only the salesman-detail action is handled; any other action in the same
					// component is passed over.
					if (actionItem != null && ServiceMethods.getSalesmanDetailMethod.equals(actionItem.getActiontype())) {
						ResResultVO resResultVO = actionItem.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ShipmentEmpDetailActivity.class, "resResultVO is null ! ");
							// A missing result tag skips only this action; the loop keeps scanning
							// the remaining actions.
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						String msgtype = null;
						String OPDetailcata = null;
						switch (flag) {
						case 0:
							//Begin success flag
							//Get service code list from result
							List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes scrItem : servicecodeList) {
								//Get data list from service code
								List<?> dataList = scrItem.getResdata().getList();
								for (Object dataItem : dataList) {
									if (dataItem != null && dataItem instanceof PersonDetailVO) {
										// lineId takes the value returned by getSex, next to name,
										// position and department. If several PersonDetailVO
										// entries arrive, the last one's values stay in the
										// activity.
										activity.lineId = ((PersonDetailVO)dataItem).getSex();
										activity.name = ((PersonDetailVO)dataItem).getName();
										activity.job = ((PersonDetailVO)dataItem).getPosition();
										activity.office = ((PersonDetailVO)dataItem).getDept();
										// Deal with row data
										List<ContactInfoVO> contactinfos = ((PersonDetailVO)dataItem).getContactinfolist();
										for (ContactInfoVO contactInfoVO: contactinfos) {
											OPDetailcata = contactInfoVO.getPropname();
											String content = contactInfoVO.getPropvalue();
											msgtype = contactInfoVO.getMsgtype();
											
											// Each contact entry becomes one row: its property
											// name is the title, its value the content and its
											// message type the category.
											OPListItemViewData listItem = new OPListItemViewData();
											listItem.setTitleAndContent(OPDetailcata, content);
											
											listItem.setCategory(msgtype);
											activity.items.add(listItem);
										}
									}
								}
							}
							//end success flag
							activity.showDetails();
							break;
						default:
							break;
						}
						// A non-zero flag skips all parsing and shows the server description as a
						// toast, unless it is blank after trimming; in that case the failure is
						// silent.
						if (flag != 0 && !"".equalsIgnoreCase(desc.trim())) {
							activity.toastMsg(desc);
						}

					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure is only logged and the dialog closed; the user sees no message and the
		// activity's fields are left as they were.
		Logger2.log('d',ShipmentEmpDetailActivity.class, "EmployeeDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}
