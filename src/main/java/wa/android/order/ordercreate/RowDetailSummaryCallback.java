/*
 * Handles the reply that lists an order's lines for the row detail screen. After closing the
 * progress dialog, it looks at WASAORDER actions of the line-list type. With flag 0, it copies the
 * row list from each SummaryLineListVO into the screen's rows and redraws the list. Other flags
 * change nothing and show no message.
 */
package wa.android.order.ordercreate;

import java.util.List;

import nc.vo.wa.component.salechance.SummaryInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.SummaryLineListVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

/**
 * 订单行列表
 *
 */
class RowDetailSummaryCallback implements ServiceActivity.ResponseCallback {

	final OrderRowDetailShowActivity activity;

	RowDetailSummaryCallback(OrderRowDetailShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO != null) {
			for (WAComponentInstanceVO componentInstance : componentinstancesVO
					.getWaci()) {

				if (componentInstance != null
						&& "WASAORDER"
								.equals(componentInstance.getComponentid())) {
					for (Action action : componentInstance.getActions()
							.getActions()) {

						if (action != null
								&& ServiceMethods.getOrderLineListMethod
										.equals(action.getActiontype())) {
							ResResultVO resResultVO = action
									.getResresulttags();
							// A missing result is logged and skipped; other actions in the
							// component are still read.
							if (resResultVO == null) {
								Logger2.log('e', OrderRowDetailShowActivity.class,
										"resResultVO is null ! ");
								continue;
							}
							int flag = resResultVO.getFlag();
							String desp = resResultVO.getDesc();
							switch (flag) {
							case 0:
							for(ServiceCodeRes serviceCodeRes:resResultVO.getServcieCodesRes().getScres()){
                    		for (Object obj :serviceCodeRes.getResdata().getList()){
                    		if (obj != null && obj instanceof SummaryLineListVO) {
                            	// Only the first group and its first summary entry are read. A
                            	// later SummaryLineListVO in the same reply replaces the rows
                            	// taken from an earlier one.
                            	List<SummaryInfoVO> summaryInfo =   ((SummaryLineListVO) obj).getGroup().get(0).getSummaryinfo();
                            	activity.rows = summaryInfo.get(0).getRow();
                            	}
                            }
                    		// This runs once per service result, even for a result with no list
                    		// object, and redraws from rows as they stand at that point.
                    		activity.refreshList();
								}
								break;
							}
						}
					}
				}
			}
		} else {
			Logger2.log('e', OrderRowDetailShowActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure the code only logs and closes the dialog, and the list keeps its previous
		// rows.
		Logger2.log('d', OrderRowDetailShowActivity.class,
				"salechanceeditDetailActivity fail responsed");
		activity.progressDialog.dismiss();

	}
}
