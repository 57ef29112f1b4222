/*
 * Handles the type list reply before creating a related object of kind typeCode. It looks for
 * component WACRMOBJECT and an action of type getObjectTypeListMethod, then acts on the flag. A
 * flag of 1 or -1 closes the drop-down menu. A flag of 0 stores each TypeList found on the
 * activity and shows the type menu. The create page opens directly when a list has no items or
 * when reading the reply throws.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**
 * 取得分类型列表回调服务
 *
 */
class TypeListCallback implements ServiceActivity.ResponseCallback {
	
	final SaleChanceDetailActivity activity;
	final String typeCode;
	
	TypeListCallback(SaleChanceDetailActivity activity, String typeCode) {
		this.activity = activity;
		this.typeCode =typeCode;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		
		WAComponentInstancesVO instances = result.getInstances();
		if (instances != null) {
			for (WAComponentInstanceVO componentInstanceVO : instances.getWaci()) {
				if (componentInstanceVO == null) {
					continue;
				}
				if ("WACRMOBJECT".equals(componentInstanceVO.getComponentid())) {
					for (Action action : componentInstanceVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						if (ServiceMethods.getObjectTypeListMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								
								String desc = resResultVO.getDesc();
								// Flag values other than 1, 0 and -1 do nothing here.
								switch (flag) {
								case 1:
									activity.dropDownMenu.dismiss();
									break;
								case 0:
									try {
										for (ServiceCodeRes serviceCodeRes : resResultVO
												.getServcieCodesRes().getScres()) {
											for (Object bufObject : serviceCodeRes
													.getResdata().getList()) {
												if (bufObject == null || !(bufObject instanceof TypeList)) {
													continue;
												}
												// Later TypeList entries replace earlier ones on the
												// activity, so the last one found is the one the
												// menu reads.
												activity.typeList = (TypeList) bufObject;
												// 如果没有分类，直接进入新建页面
												if (activity.typeList.getItems() == null || activity.typeList.getItems().size() == 0) {
													// An empty or missing item list sends the user
													// straight to creation with typeCode. The break ends
													// only the scan of this service code's data list.
													activity.openCreateAction(typeCode);
													break;
												}
											}
										}
										activity.showTypeMenu();
									} catch (Exception e) {
										activity.dropDownMenu.dismiss();
										activity.openCreateAction(typeCode);
									}
									break;
								case -1:
									activity.dropDownMenu.dismiss();
									break;
								}
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// Failure closes only the progress dialog; the drop-down menu is left as it is.
		activity.progressDialog.dismiss();
	}

}
