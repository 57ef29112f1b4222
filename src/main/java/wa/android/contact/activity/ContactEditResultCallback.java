/*
 * Handles the server reply to a contact-edit submit. It walks every component instance with id
 * "WAASCONTACT", stores its context struct, and looks for the edit-submit action's result. Flags 1
 * and -1 only toast the server's description. Flag 0 clears the cached edit draft, shows a success
 * dialog, and rebuilds the activity's detail groups from the returned EditContactDetailVO objects.
 * Both success and failure first dismiss the loading dialog.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.Iterator;

import nc.vo.wa.component.crmcontacts.EditContactDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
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

class ContactEditResultCallback implements ServiceActivity.ResponseCallback {

	final ContactEditActivity activity;

	ContactEditResultCallback(ContactEditActivity contacteditactivity) {
		super();
		activity = contacteditactivity;
	}

	@Override
	public void onSuccess(ComponentResult resultvo) {
		activity.loadingDialog.dismissLoading();
		WAComponentInstancesVO waci = resultvo.getInstances();
		int flag = 0;
		String desc = "";
		if (waci != null) {
			Iterator<WAComponentInstanceVO> laCi = waci.getWaci().iterator();
			while (laCi.hasNext()) {
				WAComponentInstanceVO ci = laCi.next();
				if (ci != null && "WAASCONTACT".equals(ci.getComponentid())) {
					// The context struct is saved before any flag is checked, so it is kept even
					// when the submit is rejected.
					activity.contactData.contextStruct = ci.getContextStruct();
					Actions ac = ci.getActions();
					Iterator<Action> laAc = ac.getActions().iterator();
					while (laAc.hasNext()) {

						Action action = laAc.next();
						if (action != null
								&& ServiceMethods.editSubmitContactDetailMethod
										.equals(action.getActiontype())) {
							ResResultVO res = action.getResresulttags();
							if (res != null) {
								flag = res.getFlag();
								desc = res.getDesc();
								switch (flag) {
								case 1:
								case -1:
									activity.toastMsg(desc);
									break;

								case 0:

									// The draft for this edit is found by the document directory
									// plus "ContactEdit" and the activity's cacheKey. The same key
									// is removed from the "WAASCONTACT" preferences so a reopened
									// form does not restore the submitted data.
									String filePath = FileUtils.getDocumentDirPath(activity.context)
											+ "ContactEdit";
									activity.formBuilder
											.hasStoredItem(filePath,activity.cacheKey);
									ServiceClient.getInstance(activity)
											.removePreference("WAASCONTACT",
													activity.cacheKey,
													activity);
									AlertDialog alertDialog = new AlertDialog.Builder(
											new ContextThemeWrapper(activity,
													R.style.PauseDialog))
											.setMessage(
													activity.getString(R.string.customer_success_title))
											.setPositiveButton(
													activity.getString(R.string.customer_success_msg),
													new ContactSuccessDialogListener(
															this)).show();
									// The old groups and views are cleared before the new groups
									// are added. Otherwise refreshDetail would show each group
									// twice.
									activity.contactData.groups.clear();
									activity.detailView.removeAllViews();
									Iterator<ServiceCodeRes> laSCs = res
											.getServcieCodesRes().getScres()
											.iterator();
									while (laSCs.hasNext()) {
										ServiceCodeRes sc = laSCs.next();
										Iterator<?> laRs = sc
												.getResdata().getList()
												.iterator();
										// Items that are null or not EditContactDetailVO are
										// skipped. Groups from every such item across all service
										// codes are appended in order.
										while (laRs.hasNext()) {
											Object ob = laRs.next();
											if (ob == null
													|| !(ob instanceof EditContactDetailVO))
												continue;
											EditContactDetailVO edvo = (EditContactDetailVO) ob;
											if (edvo.getGroup() != null)
											for (WAGroup group : edvo
													.getGroup()) {
												activity.contactData.groups
														.add(group);
											}
										}
									}

									activity.refreshDetail();
									// needReload is set to true after a successful save.
									activity.needReload = true;
									break;

								default:
									break;
								}
								if ((!"".equalsIgnoreCase(desc.trim()))) {
								}
							}
						}	
					}
				}

			}
		}
	}

	@Override
	public void onFailure(ComponentResult resultvo) {
		activity.loadingDialog.dismissLoading();
	}
}
