/*
 * Handles the reply to ClueEditActivity.submit. After dismissing the progress dialog, it acts only
 * on the WACRMLEAD component's editSubmitLeadDetailMethod action. Flag 0 means success: resultCode
 * becomes 100, a confirmation dialog appears, and the form is rebuilt from the lead detail the
 * server returns. Flags -1 and 1 toast the description.
 */
package wa.android.clue.clueedit;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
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

class SubmitResultCallback implements ResponseCallback {

	final ClueEditActivity activity;

	SubmitResultCallback(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult response) {
		activity.progressDialog.dismiss();

		WAComponentInstancesVO wticsVO = response.getInstances();
		if (wticsVO != null) {
			for (WAComponentInstanceVO watcVO : wticsVO.getWaci()) {
				if (watcVO != null && "WACRMLEAD".equals(watcVO.getComponentid())) {
					for (Action wtaAction : watcVO.getActions()
							.getActions()) {
						if (wtaAction != null
								&& ServiceMethods.editSubmitLeadDetailMethod
										.equals(wtaAction.getActiontype())) {
							ResResultVO resVO = wtaAction
									.getResresulttags();
							if (resVO != null) {
								int actionResultType = resVO.getFlag();
								String desc = resVO.getDesc();

								// Flags other than 0, -1 and 1 match no case; for them, the check
								// after the switch is the only message shown.
								switch (actionResultType) {
								case -1:
								case 1:
									activity.toastMsg(desc);
									break;
								case 0:
									// 删除本地草稿箱
									String draftDir = FileUtils.getDocumentDirPath(activity.context) + "ClueEdit";
									// Uses the same directory and dataKey that checkLastDraft and
									// saveAndExit use for this lead's draft.
									activity.dataService.hasStoredItem(
											draftDir, activity.dataKey);

									// saveAndExit later passes this 100 to setResult for the
									// launching screen.
									activity.resultCode = 100;

									InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
									manager.hideSoftInputFromWindow(
											activity.detailView
													.getWindowToken(), 0);

									AlertDialog.Builder builder = new AlertDialog.Builder(
											new ContextThemeWrapper(
													activity,
													R.style.PauseDialog));
									builder.setMessage(
											activity.getString(R.string.customer_success_title))
											.setPositiveButton(
													activity.getString(R.string.customer_success_msg),
													new SuccessDialogListener(this));
									// 弹出确定按钮对话框
									builder.show();

									// Old groups and views are discarded before refilling, so the
									// form shows only the returned detail. renderDetail then
									// records a new snapshot for saveAndExit to compare against.
									activity.draft.groups.clear();
									activity.detailView.removeAllViews();
									Iterator<ServiceCodeRes> iterResIVO = resVO.getServcieCodesRes().getScres().iterator();
									while (iterResIVO.hasNext()) {
										ServiceCodeRes resICodeRes = iterResIVO.next();
										for (Object obj : resICodeRes.getResdata().getList()) {
											if(obj != null && obj instanceof LeadEditDetailVO){
												LeadEditDetailVO orderDetail = (LeadEditDetailVO) obj;
												for (WAGroup group : orderDetail.getContentlist()) {
													activity.draft.groups.add(group);
												}
											}
										}
									}
									activity.renderDetail();
									break;
								}

								// Only non-blank descriptions are toasted; null or whitespace-only
								// ones are dropped.
								if (actionResultType != 0
										&& desc != null
										&& !"".equalsIgnoreCase(desc
												.trim()))
									activity.toastMsg(desc);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult response) {
		// Failure only closes the dialog; the draft and resultCode stay as they were.
		activity.progressDialog.dismiss();
	}
}
