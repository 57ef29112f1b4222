/*
 * Handles the server reply that loads one line of a sale chance for editing. After closing the
 * progress dialog it finds the WACRMSALECHANCE component and its line-detail edit action. On flag
 * 0 it appends every group of each OrderEditLineDetailVO to the activity's rowData, then asks the
 * activity to render them. Other flags with a non-blank message are shown as a toast.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.order.OrderEditLineDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;

class RowDetailLoadCallback  implements ServiceActivity.ResponseCallback{

	final SaleChanceEditRowDetailActivity activity;
	
	RowDetailLoadCallback(SaleChanceEditRowDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = result.getInstances();
		if (null == instancesVO) {
			Logger2.log('e', SaleChanceEditRowDetailActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}
		for (WAComponentInstanceVO instanceVO : instancesVO.getWaci()) {
			if (null != instanceVO&& "WACRMSALECHANCE".equals(instanceVO.getComponentid())) {
				for (Action action : instanceVO.getActions().getActions()) {
					if (null != action&& ServiceMethods.editSaleChanceLineDetailMethod.equals(action.getActiontype())) {

						ResResultVO resultVO = action.getResresulttags();
						if (null == resultVO) {
							Logger2.log('e',SaleChanceEditRowDetailActivity.class,"resResultVO is null ! ");
							continue;
						}
						int flag = resultVO.getFlag();
						String msg = resultVO.getDesc();
						switch (flag) {
						case 0:
							// Groups are appended, so rowData.groups must be empty before the
							// request or older groups stay in front of the new ones.
							for (ServiceCodeRes resObject : resultVO.getServcieCodesRes().getScres()) {
								for (Object childData : resObject.getResdata().getList()) {
									if (null != childData&& childData instanceof OrderEditLineDetailVO) {
										for (WAGroup group : ((OrderEditLineDetailVO) childData).getGroup()) {
											activity.rowData.groups.add(group);
										}

									}
								}
								// loadDetailData runs once per service result, after that result's
								// groups are added; with two results it renders twice, the second
								// time with all groups.
								activity.loadDetailData();
							}

							break;
						}
						// A null or blank message on a non-zero flag shows nothing to the user.
						if (flag != 0&& msg != null && !"".equalsIgnoreCase(msg.trim())) {
							activity.toastMsg(msg);

						}
					}

				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On request failure only the dialog closes; rowData is left as it was.
		Logger2.log('d',SaleChanceRowDetailShowActivity.class, "SaleChanceEditRowDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}
