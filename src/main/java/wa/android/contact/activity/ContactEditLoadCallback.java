/*
 * Receives the edit-form data for ContactEditActivity. For each WAASCONTACT instance it keeps the
 * context struct on contactData. For the edit-contact-detail action with flag 0, it appends every
 * WAGroup of each EditContactDetailVO to contactData.groups and then calls refreshDetail. A
 * non-zero flag shows desc in a message dialog. The list is only appended to, never cleared here,
 * so a reload must empty groups first.
 */
package wa.android.contact.activity;

import java.util.List;

import nc.vo.wa.component.crmcontacts.EditContactDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;

class ContactEditLoadCallback implements ServiceActivity.ResponseCallback {
	final ContactEditActivity activity;

	ContactEditLoadCallback(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentresult) {
		// The loading dialog is closed first, so it also closes when no instances arrive.
		activity.loadingDialog.dismiss();
		WAComponentInstancesVO waComponentInstancesVO = componentresult
				.getInstances();

		if (waComponentInstancesVO != null) {
			// 系统分为很多个组件 何种类型的组件有何种动作 因此先要解析 Component
			for (WAComponentInstanceVO waComponentInstanceVO : waComponentInstancesVO
					.getWaci()) {

				if (waComponentInstanceVO != null
						&& "WAASCONTACT".equals(waComponentInstanceVO
								.getComponentid())) {

					// The context struct is stored before the actions are read, so it is set even
					// when the action reports a failure flag.
					activity.contactData.contextStruct = waComponentInstanceVO
							.getContextStruct();

					// 解析 action
					for (Action action : waComponentInstanceVO.getActions()
							.getActions()) {
						if (action != null
								&& ServiceMethods.editContactDetailMethod
										.equals(action.getActiontype())) {
							// 获取action reponse 标志
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								switch (flag) {
								case 0:
									List<ServiceCodeRes> servicesCodeResList = resResultVO
											.getServcieCodesRes().getScres();
									for (ServiceCodeRes servicesCodeRes : servicesCodeResList) {
										ResDataVO resDataVO = servicesCodeRes
												.getResdata();
										for (Object object : resDataVO
												.getList()) {
											if (object != null
													&& object instanceof EditContactDetailVO) {
												if (((EditContactDetailVO) object)
														.getGroup() != null) {
													for (WAGroup wagroup : ((EditContactDetailVO) object)
															.getGroup()) {

														activity.contactData.groups.add(wagroup);

													}
												}
											}
										}
									}
									// refreshDetail runs once, only on flag 0, after groups from
									// every service code have been added.
									activity.refreshDetail();
									break;
								}
								if (flag != 0) { // 如果有提示 则特别提示
									activity.showMsgDialog(desc, true);
								}
							}
						}
					}
				}
			}// end for waComponentInstanceVO
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		// A failure only closes the dialog; groups and the form stay as they were.
		activity.loadingDialog.dismiss();
	}
}
