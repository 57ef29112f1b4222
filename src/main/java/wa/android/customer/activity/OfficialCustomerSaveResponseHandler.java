/*
 * Handles the reply to the addCustomerDetailMethod request for the official-customer form. For
 * each WAASCUSTOMER instance it stores the context struct. On that action with flag 0, it appends
 * the groups of every CustomerAddDetailVO in the result data and redraws the form. A non-zero flag
 * with a non-blank description is shown in a message dialog. Both callbacks dismiss the progress
 * dialog first.
 */
package wa.android.customer.activity;

import java.util.Iterator;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.customer.CustomerAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;

class OfficialCustomerSaveResponseHandler implements
		ServiceActivity.ResponseCallback {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerSaveResponseHandler(OfficialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult response) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = response.getInstances();
		if (instances != null) {
			java.util.List<WAComponentInstanceVO> instanceArr = instances.getWaci();
			for (WAComponentInstanceVO instance : instanceArr) {
				if ((instance != null)
						&& ("WAASCUSTOMER".equalsIgnoreCase(instance
								.getComponentid()))) {
					// Here the struct is taken only from WAASCUSTOMER instances, after the null
					// check, unlike the create and edit handlers.
					activity.contextData.contextStruct = instance
							.getContextStruct();

					for (Action actionJson : instance.getActions().getActions()) {
						if ((actionJson != null)
								&& (ServiceMethods.addCustomerDetailMethod
										.equalsIgnoreCase(actionJson
												.getActiontype()))) {
							ResResultVO resResultTag = actionJson
									.getResresulttags();
							if (resResultTag != null) {
								int flag = resResultTag.getFlag();
								String reason = resResultTag.getDesc();

								switch (flag) {
								case 0:
									// Groups are appended to whatever contextData.groups already
									// holds; this handler does not clear them first.
									Iterator<ServiceCodeRes> iterator = resResultTag
											.getServcieCodesRes().getScres()
											.iterator();
									while (iterator.hasNext()) {
										ServiceCodeRes code = iterator.next();
										java.util.List<java.lang.Object> list = code
												.getResdata().getList();
										for (Object o : list) {
											if ((o != null)
													&& (o instanceof CustomerAddDetailVO))
												if (((CustomerAddDetailVO) o)
														.getGroup() != null) {
													for (WAGroup group : ((CustomerAddDetailVO) o)
															.getGroup()) {
														activity.contextData.groups
																.add(group);
													}
												}
										}
									}
									activity.refreshDetailView();
									break;
								}
								// Errors go to a message dialog here, not a toast; null or blank
								// reasons show nothing.
								if ((flag != 0) && (reason != null)) {
									if (!"".equalsIgnoreCase(reason.trim())) {
										activity.showMsgDialog(reason, true);
									}
								}
							}

						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult response) {
		activity.progressDialog.dismiss();
	}
}
