/*
 * Fills the row detail edit screen from the server's line detail. On success it closes the
 * progress dialog and handles WASAORDER actions of either the edit or the add order line detail
 * method. For flag 0 it appends every WAGroup of each OrderEditLineDetailVO to the activity's
 * dataModel, then calls refreshDetail once. Nonzero flags toast a non-blank description.
 * dataModel.groups is never cleared here, so a repeated reply appends the groups again.
 */
package wa.android.order.ordercreate;

import java.util.List;

import nc.vo.wa.component.order.OrderEditLineDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class RowDetailLoadCallback implements ServiceActivity.ResponseCallback{
	final OrderRowDetailEditActivity activity;
	RowDetailLoadCallback(OrderRowDetailEditActivity a){
		activity=a;
	}
	@Override
	public void onSuccess(ComponentResult tp) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO cisVO = (WAComponentInstancesVO) tp
				.getInstances();
		if(cisVO==null)
		{
			// Null instances are only logged; the dialog is already closed.
			Logger2.log('e', OrderRowDetailEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}else
		{
			List<WAComponentInstanceVO> WACIList = cisVO.getWaci();
			for (WAComponentInstanceVO vo : WACIList) {
				if (vo != null && "WASAORDER".equals(vo.getComponentid()) ) {
					List<Action> actions = vo.getActions().getActions();
					for (Action action : actions) {
						// Edit and add replies are handled alike, so one callback serves both
						// kinds of request.
						if (action != null
								&& (ServiceMethods.editOrderLineDetailMethod.equals(action
										.getActiontype()) || ServiceMethods.addOrderLineDetailMethod.equals(action
												.getActiontype()))	 ) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', OrderRowDetailEditActivity.class, "resResultVO is null ! ");
								continue;
							}

							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scSet = resResultVO.getServcieCodesRes().getScres();
								for(ServiceCodeRes sc : scSet){
									for(Object o : sc.getResdata().getList()){
										// Only OrderEditLineDetailVO entries are used; any other
										// object in the data list is skipped.
										if(o != null && o instanceof OrderEditLineDetailVO){
											OrderEditLineDetailVO vo1 = (OrderEditLineDetailVO)o;
											for(WAGroup group : vo1.getGroup()){
												activity.dataModel.groups.add(group);
											}
										}
									}
								}
								// Called after the loops even when no matching VO was found.
								activity.refreshDetail();
								break;

							default:
								break;
							}

							// Flag 0 shows nothing, and a nonzero flag with a null or blank
							// description stays silent.
							if (flag != 0) {
								if(desc != null && !"".equalsIgnoreCase(desc.trim())){
									activity.toastMsg(desc);
								}
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void onFailure(ComponentResult arg0) {
		Logger2.log('d', OrderRowDetailEditActivity.class,
				"OrderDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}
