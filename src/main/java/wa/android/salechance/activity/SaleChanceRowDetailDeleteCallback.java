/*
 * Handles the server reply to deleting one detail line of a sale chance. It finds the
 * WACRMSALECHANCE component's delSaleChanceLineMethod action. On flag 0 it removes the line at the
 * stored position from the activity's rows, decrements the line count, refreshes the adapter and
 * marks the screen as edited. Other flags toast the trimmed server description, or log a warning
 * when that description is blank.
 */
package wa.android.salechance.activity;

import android.view.View;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

/**
 * Call back on delete
 *
 *
 */
class SaleChanceRowDetailDeleteCallback implements ServiceActivity.ResponseCallback {

	final SaleChanceRowDetailShowActivity activity;
	/**
	 * Index into activity.rows chosen when the delete was requested; it must still point at the
	 * same row when the reply arrives.
	 */
	final int position;

	SaleChanceRowDetailDeleteCallback(SaleChanceRowDetailShowActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result
				.getInstances();
		if (componentinstancesVO == null) {
			Logger2.log('e', SaleChanceRowDetailShowActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO componentInstanceVO : componentinstancesVO
					.getWaci()) {
				if (componentInstanceVO != null && "WACRMSALECHANCE".equals(componentInstanceVO.getComponentid())) {
					for (Action action : componentInstanceVO.getActions()
							.getActions()) {
						if (action != null
								&& ServiceMethods.delSaleChanceLineMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', SaleChanceRowDetailShowActivity.class,
										"resResultVO is null ! ");
							} else {
								int flag = resResultVO.getFlag();
								String info = resResultVO.getDesc();
								switch (flag) {
								case 0:
									activity.rows.remove(position);
									// The new count decides the empty panel: 1 becomes 0, so the
									// adapter is refreshed and the no-data panel is shown, while 3
									// becomes 2 and the panel stays hidden.
									activity.lineNumber--;
									if (activity.lineNumber != 0) {

										activity.noDataPanel.setVisibility(View.GONE);
										activity.adapter
												.notifyDataSetChanged();
									} else {

										activity.adapter
												.notifyDataSetChanged();
										activity.noDataPanel
												.setVisibility(View.VISIBLE);
									}
									activity.edited = true;
									break;
								default:
									if (!"".equalsIgnoreCase(info.trim())) {
										activity.toastMsg(info.trim());

									} else {
										Logger2.log(
												'w',
												SaleChanceRowDetailShowActivity.class,
												"unknown error happend when getSaleChanceEditLine");
									}
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A network failure only logs and closes the dialog; the row stays in the list.
	 */
	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', SaleChanceRowDetailShowActivity.class,
				"salechanceeditDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}
