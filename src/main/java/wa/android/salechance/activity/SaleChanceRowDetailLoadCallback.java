/*
 * Handles the reply that lists a sale chance's detail lines. It finds the WACRMSALECHANCE
 * component's getSaleChanceLineListMethod action and, when the flag is 0, takes the rows from each
 * SummaryLineListVO in the result data and asks the activity to refresh its list. The line count
 * is set from the same rows, so the activity's rows and lineNumber agree after each load. Other
 * flags are ignored, and the progress dialog is dismissed on success and on failure.
 */
package wa.android.salechance.activity;

import java.util.Iterator;
import java.util.List;

import app.android.common.activity.ServiceActivity;
import nc.vo.wa.component.salechance.SummaryInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.SummaryLineListVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaleChanceRowDetailLoadCallback implements ServiceActivity.ResponseCallback {

	final SaleChanceRowDetailShowActivity activity;
	
	SaleChanceRowDetailLoadCallback (SaleChanceRowDetailShowActivity activity) {
		this.activity = activity;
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
								&& ServiceMethods.getSaleChanceLineListMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', SaleChanceRowDetailShowActivity.class,
										"resResultVO is null ! ");
							} else {
								int flag = resResultVO.getFlag();
								String info = resResultVO.getDesc();
								switch (flag) {
								case 0:
									for (ServiceCodeRes serviceCodeRes : resResultVO
											.getServcieCodesRes().getScres()) {
										Object object2;
										for (Iterator localIterator2 = serviceCodeRes .getResdata().getList().iterator(); localIterator2.hasNext(); ) { 
											 object2 = localIterator2.next();
											 if ((object2 != null) && ((object2 instanceof SummaryLineListVO))){
												// Only the first group and its first summary info
												// are read. A reply with two groups still yields
												// just the rows of group 0, and when several
												// SummaryLineListVO objects come back, the rows of
												// the last one are kept.
												List<WAGroup> slvo = ((SummaryLineListVO)object2).getGroup();
												List<SummaryInfoVO> listSummaryInfoVO = ((WAGroup)(slvo.get(0))).getSummaryinfo();
												activity.rows = (listSummaryInfoVO.get(0)).getRow();
												activity.lineNumber = activity.rows.size();
											 }
										}	
										// This runs once per ServiceCodeRes after its data is
										// scanned, so the list is refreshed even when that entry
										// held no SummaryLineListVO and the rows did not change.
										activity.refreshList();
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

	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', SaleChanceRowDetailShowActivity.class,
				"salechanceeditDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}
