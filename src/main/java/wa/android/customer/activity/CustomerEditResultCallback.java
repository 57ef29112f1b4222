/*
 * Handles the server reply to a request for a customer's editable detail and loads its field
 * groups into the edit screen. It dismisses the progress dialog and walks every component instance
 * and action, picking actions of either edit-detail method on the "WAASCUSTOMER" component. On
 * flag 0 it appends each returned CustomerEditDetailVO group to activity.contextData.groups and
 * calls collectInput(); on any other flag it shows the result description in a message dialog.
 */
package wa.android.customer.activity;

import java.util.List;

import nc.vo.wa.component.customer.CustomerEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class CustomerEditResultCallback implements ServiceActivity.ResponseCallback{

	final CustomerEditActivity activity;
	
	CustomerEditResultCallback(CustomerEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		this.activity.progressDialog.dismiss();
		WAComponentInstancesVO retI = result.getInstances();
		if (retI != null) {
			for (WAComponentInstanceVO waci : retI.getWaci()) {
				// contextStruct is overwritten for every instance before its component id is
				// checked, so the last instance in the reply sets it.
				activity.contextData.contextStruct = waci.getContextStruct();
				if ((waci != null) && ("WAASCUSTOMER".equalsIgnoreCase(waci.getComponentid()))) {
					for (Action ac : waci.getActions().getActions()) {
						if (ac != null) {
							if ((ServiceMethods.editPotentialCustomerDetailMethod.equalsIgnoreCase(ac.getActiontype())) || (ServiceMethods.editCustomerDetailMethod.equalsIgnoreCase(ac.getActiontype()))) {
								ResResultVO resrst = ac.getResresulttags();
								if (resrst != null) {
									int flag = resrst.getFlag();
									String desc = resrst.getDesc();
									switch (flag) {
									case 0:
										List<ServiceCodeRes> scres = resrst.getServcieCodesRes().getScres();
										for (ServiceCodeRes s : scres) {
											List<?> l = s.getResdata().getList();
											for (Object o : l) {
												if ((o != null) && (o instanceof CustomerEditDetailVO)) {
													// A detail object whose group list is null adds
													// nothing.
													if (((CustomerEditDetailVO) o).getGroup() != null){
														for (WAGroup g : ((CustomerEditDetailVO) o).getGroup()){
															// Groups are appended without clearing first, so any
															// groups already held stay in front of the new ones.
															activity.contextData.groups.add(g);
														}
													}
												}
											}
										}
										activity.collectInput();
										break;
									default:
										break;
									}
									// The flag is tested again after the switch; any nonzero flag
									// shows desc in a dialog, with true passed to showMsgDialog.
									if (flag!=0){
										activity.showMsgDialog(desc, true);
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
	public void onFailure(ComponentResult result) {
		// A failed request only dismisses the progress dialog; contextData and the form are left
		// as they were.
		this.activity.progressDialog.dismiss();
	}

}
