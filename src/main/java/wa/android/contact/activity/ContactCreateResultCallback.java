/*
 * Response handler for submitting an edited contact. It closes the progress dialog and scans the
 * returned instances for the WAASCONTACT edit-submit action. On flag 0 it clears the stored draft
 * and its preference, shows a success dialog, replaces the draft's groups with those in each
 * EditContactDetailVO and redraws the form. Flags -1 and 1 show the description as a toast. A
 * failed request only closes the progress dialog.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.List;

import nc.vo.wa.component.crmcontacts.EditContactDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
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

class ContactCreateResultCallback implements ServiceActivity.ResponseCallback {

	final ContactCreateActivity activity;

	ContactCreateResultCallback(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {

		activity.progressDialog.dismiss();

		WAComponentInstancesVO wacst = result.getInstances();

		if (wacst != null) {
			List<WAComponentInstanceVO> list = wacst.getWaci();
			for (WAComponentInstanceVO vo : list) {

				// This is set for every instance before the component id check, so the draft ends
				// up with the last instance's context struct.
				activity.draft.contextStruct = vo.getContextStruct();

				if (vo != null && "WAASCONTACT".equals(vo.getComponentid())) {
					List<Action> listAction = vo.getActions().getActions();
					for (Action action : listAction) {
						if (action != null && ServiceMethods.editSubmitContactDetailMethod.equals(action.getActiontype())) {
							ResResultVO resresulttags = action.getResresulttags();
							if (resresulttags != null) {

								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch (flag) {
								case 0:
									// 成功
									String directoryName = FileUtils.getDocumentDirPath(activity.context) + "ContactCreate";
									String fileName = activity.dataFileName + activity.contactId;
									activity.detailHelper.hasStoredItem(directoryName, fileName);

									// The preference key is the current dataFileName, which the
									// save listener extends with the contact id when it stores an
									// edit draft.
									ServiceClient.getInstance(activity).removePreference("WAASCONTACT", activity.dataFileName, activity);

									new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.PauseDialog)).setMessage(activity.getString(R.string.customer_success_title))
									        .setPositiveButton(activity.getString(R.string.customer_success_msg), new ContactCreateSuccessDialogListener(this)).show();

									// Groups are cleared before they are refilled, so the redrawn
									// form shows only the groups the server returned.
									activity.draft.groups.clear();

									List<ServiceCodeRes> resList = resresulttags.getServcieCodesRes().getScres();

									for (ServiceCodeRes scres : resList) {
										ResDataVO rdvo = scres.getResdata();

										List<Object> olist = rdvo.getList();

										for (Object o : olist) {
											if (o != null && o instanceof EditContactDetailVO) {
												List<WAGroup> waGroupList = ((EditContactDetailVO) o).getGroup();

												// A detail with no group list adds nothing and the
												// scan continues with the next object.
												if (waGroupList != null)
												for (WAGroup waGroup : waGroupList) {
													activity.draft.groups.add(waGroup);
												}
											}
										}

									}

									activity.renderDetail();

									break;
								case -1:
								case 1:
									activity.toastMsg(desc);
									break;
								}

								// Flags outside -1, 0 and 1, for example 2, match no case and are
								// reported only by this check.
								if (flag != 0 && (desc == null || !"".equalsIgnoreCase(desc.trim()))) {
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
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}
}
