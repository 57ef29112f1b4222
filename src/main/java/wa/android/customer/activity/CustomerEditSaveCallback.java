/*
 * Handles the server reply to submitting an edited customer. For either submit method on the
 * "WAASCUSTOMER" component, flag 0 marks success, rebuilds the form from the returned groups,
 * removes the preference saved under dataKey and shows a success dialog. Any other flag toasts the
 * description when it is not blank.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.List;

import nc.vo.wa.component.customer.CustomerEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.http.ServiceClient;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class CustomerEditSaveCallback implements ServiceActivity.ResponseCallback {
	
	final CustomerEditActivity activity;
	
	CustomerEditSaveCallback(CustomerEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		this.activity.progressDialog.dismiss();
		WAComponentInstancesVO retI = result.getInstances();
		if (retI!=null){
			for (WAComponentInstanceVO waci:retI.getWaci()){
				// As in the load callback, each instance overwrites contextStruct whatever its
				// component id, so the last one wins.
				activity.contextData.contextStruct = waci.getContextStruct();
				if ((waci!=null) && ("WAASCUSTOMER".equalsIgnoreCase(waci.getComponentid()))){
					for (Action ac:waci.getActions().getActions()){
						if ((ac!=null)){
							if (ServiceMethods.editSubmitPotentialCustomerDetailMethod.equalsIgnoreCase(ac.getActiontype())||(ServiceMethods.editSubmitCustomerDetailMethod.equalsIgnoreCase(ac.getActiontype()))){
								ResResultVO resrst = ac.getResresulttags();
								if (resrst!=null){
									int flag = resrst.getFlag();
									String desc = resrst.getDesc();
									switch (flag){
										case 0:
											// resultCode 100 is set on the activity only on a
											// successful save.
											activity.resultCode=100;
											// Views and groups are cleared before the loop, so the
											// returned groups replace the old form rather than
											// extend it.
											activity.detailView.removeAllViews();
											activity.contextData.groups.clear();
											List<ServiceCodeRes> scres = resrst.getServcieCodesRes().getScres();
											for (ServiceCodeRes s:scres){
												List<?> l = s.getResdata().getList();
												for (Object o:l){
													if ((o!=null) && (o instanceof CustomerEditDetailVO)){
														for (WAGroup g : ((CustomerEditDetailVO) o).getGroup()){
															activity.contextData.groups.add(g);
														}
													}
												}
											}
											// collectInput() runs on the freshly rebuilt groups
											// before the stored data is cleared and the dialog
											// appears.
											activity.collectInput();
											String filePath = FileUtils.getDocumentDirPath(activity.context)+ "PotentialCustomerEdit";
											activity.dataManager.hasStoredItem(filePath, activity.dataKey);
											// The preference entry is removed under component
											// "WAASCUSTOMER" with the activity's dataKey.
											ServiceClient.getInstance(activity).removePreference("WAASCUSTOMER", activity.dataKey, activity);
											// The success dialog uses the PauseDialog theme; its
											// button listener, CustomerEditSuccessListener, runs
											// no code.
											new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.PauseDialog)).setMessage(activity.getString(R.string.customer_success_title)).setPositiveButton(activity.getString(R.string.customer_success_msg), new CustomerEditSuccessListener(this)).show();
											break;
										default:
											// Only a description with non-whitespace text is
											// toasted.
											if ((flag!=0) && (!"".equalsIgnoreCase(desc.trim()))){
												activity.toastMsg(desc);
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
	}
	
	@Override
	public void onFailure(ComponentResult result) {
		// A failed submit only dismisses the progress dialog; the form and resultCode stay
		// unchanged.
		this.activity.progressDialog.dismiss();
	}

}
