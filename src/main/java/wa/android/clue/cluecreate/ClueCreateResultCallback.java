/*
 * Handles the server's reply to a lead-creation submit for ClueCreateActivity, reading and
 * changing that activity's fields (progressDialog, draft, dataManager, leadId, isEdit) directly.
 * onSuccess walks every component instance and action in the response, but acts only on the
 * WACRMLEAD action whose type equals ServiceMethods.addSubmitLeadDetailMethod, then branches on
 * its result flag. Flag 0 puts the screen in edit mode and rebuilds the form from the returned
 * groups; flags 1 and 2 toast the description; flag 3 handles the draft and reports the
 * description in a dialog. Both onSuccess and onFailure dismiss the progress dialog, so the caller
 * shows it before sending.
 */
package wa.android.clue.cluecreate;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Iterator;

import nc.vo.wa.component.lead.LeadEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;
import wa.u8.crm.mk.R;

class ClueCreateResultCallback implements ResponseCallback {

	final ClueCreateActivity activity;

	ClueCreateResultCallback(ClueCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult response) {
		activity.progressDialog.dismiss();

		WAComponentInstancesVO wticsVO = response.getInstances();
		if (wticsVO != null) {
			for (WAComponentInstanceVO watcVO : wticsVO.getWaci()) {
				if (watcVO != null) {
					if ("WACRMLEAD".equals(watcVO.getComponentid())) {
						for (Action wtaAction : watcVO.getActions()
								.getActions()) {
							if (wtaAction != null
									&& ServiceMethods.addSubmitLeadDetailMethod
											.equals(wtaAction.getActiontype())) {
								ResResultVO resVO = wtaAction.getResresulttags();
								if (resVO != null) {
									// Flags outside 0 to 3 fall through the switch with no effect.
									// A null description becomes an empty string, so the toasts
									// and the flag 3 dialog never receive null.
									int actionResultType = resVO.getFlag();
									String desc = (resVO.getDesc() == null ? ""
											: resVO.getDesc());
									switch (actionResultType) {
									case 0: {
										// Marks the activity as editing the lead just created and
										// changes the title to match.
										activity.isEdit = true;
										activity.getSupportActionBar()
												.setTitle(R.string.clue_edit_title);

										// 删除本地草稿箱
										String draftDir = FileUtils
												.getDocumentDirPath(activity.context)
												+ ClueCreateActivity.clueCreateKey;
										// Called with the same directory and file key the create
										// screen uses for its draft, before the form is rebuilt
										// from the server's copy.
										activity.dataManager.hasStoredItem(
												draftDir,
												ClueCreateActivity.createDataFile);

										// Clearing first makes the returned detail replace the
										// current form instead of adding to it; every
										// LeadEditDetailVO in every service-code result adds its
										// groups in order.
										activity.draft.groups.clear();
										Iterator<ServiceCodeRes> iterResIVO = resVO
												.getServcieCodesRes()
												.getScres().iterator();
										while (iterResIVO.hasNext()) {
											ServiceCodeRes resICodeRes = iterResIVO
													.next();
											for (Object obj : resICodeRes
													.getResdata().getList()) {
												if (obj != null
														&& obj instanceof LeadEditDetailVO) {
													LeadEditDetailVO orderDetail = (LeadEditDetailVO) obj;
													for (WAGroup group : orderDetail
															.getContentlist()) {
														activity.draft.groups
																.add(group);
													}
												}
											}
										}
										// The lead id is read from the "Name" item of the refilled
										// draft, so it comes from the server's data, not from what
										// the user typed.
										activity.leadId = activity.dataManager
												.getItemValue(activity.draft,
														"Name", false);
										// The keyboard is hidden before refreshView redraws the
										// detail view from the new groups.
										InputMethodManager manager = (InputMethodManager) activity
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										manager.hideSoftInputFromWindow(
												activity.detailView.getWindowToken(), 0);

										activity.refreshView();
										// RESULT_OK tells the launching screen that a lead was
										// saved.
										activity.setResult(Activity.RESULT_OK);
										activity.showMsgDialog(
												activity.getString(R.string.save_success),
												true);
										break;
									}
									case 1:
										activity.toastMsg(desc);
										break;
									case 2:
										activity.toastMsg(desc);
										break;
									// Unlike flag 0, this branch leaves the form and edit mode
									// unchanged and shows the server's description instead of the
									// generic success text.
									case 3:
										// 删除本地草稿箱
										String draftDir = FileUtils
												.getDocumentDirPath(activity.context)
												+ ClueCreateActivity.clueCreateKey;
										activity.dataManager.hasStoredItem(draftDir,
												ClueCreateActivity.createDataFile);

										activity.setResult(Activity.RESULT_OK);
										activity.showMsgDialog(desc, true);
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
	public void onFailure(ComponentResult response) {
		// A failed request only closes the progress dialog; no message is shown.
		activity.progressDialog.dismiss();
	}

}
