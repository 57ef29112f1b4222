/*
 * Loads the header detail of a new order into the create screen. On success it closes the progress
 * dialog and finds WASAORDER actions of the add order header detail method. For flag 0 it appends
 * every WAGroup of each OrderEditHeaderDetailVO in the result data to orderData and stores the
 * line number in placeholder. It then refreshes the detail view and builds its rows. Groups are
 * appended without clearing, unlike OrderReloadCallback, so a second successful reply adds the
 * same groups again.
 */
package wa.android.order.ordercreate;

import java.util.List;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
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

class OrderDetailLoadCallback implements ServiceActivity.ResponseCallback{
	final OrderCreateActivity activity;
	OrderDetailLoadCallback(OrderCreateActivity a){
		activity=a;
	}
	@Override
	public void onSuccess(ComponentResult tp) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO cisVO = (WAComponentInstancesVO) tp.getInstances();
		if(cisVO==null)
		{
			// With no instances the reply is only logged; the dialog is already closed.
			Logger2.log('e', OrderCreateActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}else
		{
			List<WAComponentInstanceVO> WACIList = cisVO.getWaci();
			for (WAComponentInstanceVO vo : WACIList) {
				if (vo != null && "WASAORDER".equals(vo.getComponentid()) ) {
					List<Action> actions = vo.getActions().getActions();
					for (Action action : actions) {
						if (action != null
								&& ServiceMethods.addOrderHeaderDetailMethod.equals(action
										.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', OrderCreateActivity.class, "resResultVO is null ! ");
								// A missing result skips this action; the remaining actions are
								// still processed.
								continue;
							}

							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								List<ServiceCodeRes> scSet = resResultVO.getServcieCodesRes().getScres();
								for(ServiceCodeRes sc : scSet){
									for(Object o : sc.getResdata().getList()){
										if(o != null && o instanceof OrderEditHeaderDetailVO){
											OrderEditHeaderDetailVO vo1 = (OrderEditHeaderDetailVO)o;
											// placeholder takes the line number and falls back to
											// "0" when it is null. With several VOs, the last one
											// wins.
											activity.placeholder = vo1.getLinenum();
											if(activity.placeholder==null) activity.placeholder="0";
											for(WAGroup group : vo1.getGroup()){
												activity.orderData.groups.add(group);
											}
										}
									}
								}
								// The refresh runs before buildDetailRows. Both run once after all
								// groups are added, even when no VO matched.
								activity.refreshDetailView();
								activity.buildDetailRows();
								break;

							default:
								break;
							}

							// A nonzero flag with a non-blank description is toasted. Every other
							// case logs the warning, including a successful flag 0 reply.
							if (flag != 0 && desc != null && !"".equalsIgnoreCase(desc.trim())) {
								activity.toastMsg(desc);
							}else{
								Logger2.log('w', OrderCreateActivity.class,
										"unknown error happend when getOrderDetail");
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult arg0) {
		Logger2.log('d', OrderCreateActivity.class,
				"OrderDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}

}
