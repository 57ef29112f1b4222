/*
 * Handles the reply to requestDetail. It first dismisses the progress dialog, then looks only at
 * the WACRMLEAD component's editLeadDetailMethod action; all other components and actions are
 * ignored. Flag 0 appends the groups of every LeadEditDetailVO in the response to activity.draft
 * and renders the form. Any other flag shows the server's description in a message dialog.
 */
package wa.android.clue.clueedit;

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

class LoadResultCallback implements ResponseCallback {

	final ClueEditActivity activity;

	LoadResultCallback(ClueEditActivity activity) {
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
								&& ServiceMethods.editLeadDetailMethod
										.equals(wtaAction.getActiontype())) {
							ResResultVO resVO = wtaAction
									.getResresulttags();

							if (resVO != null) {
								int actionResultType = resVO.getFlag();

								String desc = resVO.getDesc();

								switch (actionResultType) {
								case 0:
									Iterator<ServiceCodeRes> iterResIVO = resVO.getServcieCodesRes().getScres().iterator();
									while (iterResIVO.hasNext()) {
										ServiceCodeRes resICodeRes = iterResIVO.next();
										for (Object obj : resICodeRes.getResdata().getList()) {
											if(obj != null && obj instanceof LeadEditDetailVO){
												LeadEditDetailVO orderDetail = (LeadEditDetailVO) obj;
												// A detail with a null content list adds no groups
												// instead of throwing.
												if(orderDetail.getContentlist() != null){
													for (WAGroup group : orderDetail.getContentlist()) {
														// Groups are appended, not replaced. The draft is
														// empty on arrival: either a new ComponentState from
														// checkLastDraft or one cleared by
														// ReloadDraftClickListener.
														activity.draft.groups.add(group);
													}
												}
											}
										}
									}
									activity.renderDetail();
									break;
								}

								if (actionResultType != 0)  {
									activity.showMsgDialog(desc, true);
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
		// On failure only the dialog is closed, and the form is left unbound.
		activity.progressDialog.dismiss();
	}
}
