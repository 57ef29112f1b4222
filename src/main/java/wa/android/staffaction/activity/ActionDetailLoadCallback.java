/*
 * Handles the reply to an action-detail load, where one reply can carry two component instances.
 * For "WA00026" with the picture-list action, each AttachStructList goes to
 * activity.loadAttachments and the attachment views are redrawn. For "WACRMACTION" with the
 * edit-detail action, each WAGroup is appended to activity.actionDetail.groups and the detail view
 * is redrawn. A flag of 0 means success, and any other flag is reported with the server's
 * description.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import nc.vo.wa.component.routine.ActionEditDetailVO;
import nc.vo.wa.component.routine.AttachStructList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class ActionDetailLoadCallback implements ResponseCallback {
	final ActionEditActivity activity;

	ActionDetailLoadCallback(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult component) {
		// Dismissed before any parsing, so the dialog closes even when the reply is null or holds
		// no matching component.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO resultVO = component.getInstances();


		if (resultVO != null) {
			List<WAComponentInstanceVO> waciList = resultVO.getWaci();
			// Each instance is routed by component id, and both branches can run for the same
			// reply. Instances with other ids are ignored.
			for (WAComponentInstanceVO waci : waciList) {
				if (waci != null) {
					String componentId = waci.getComponentid();
					if ("WA00026".equals(componentId)) {
						List<Action> actionlist = waci.getActions().getActions();
						for (Action action : actionlist) {
							if (action != null) {
								String actiontype = action.getActiontype();
								if (ServiceMethods.getActionPicListMethod.equals(actiontype)) {
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO != null) {
										
										int flag = resResultVO.getFlag();
										String reason = resResultVO.getDesc();
										switch (flag) {
										case 0:
											List<ServiceCodeRes> servicecodeList = resResultVO
													.getServcieCodesRes().getScres();
											for (ServiceCodeRes servicecodeRes : servicecodeList) {
												List<Object> objs = servicecodeRes
														.getResdata().getList();
												for (Object obj : objs) {
													if (obj != null
															&& obj instanceof AttachStructList) {
														AttachStructList attachList = (AttachStructList) obj;
														// Called once per AttachStructList, so a reply with
														// two lists loads both before the single refresh
														// below.
														activity.loadAttachments(attachList);
													}
												}
											}
											activity.refreshAttachmentViews();
											break;
										default:
											activity.toastMsg(reason);
											// The views are refreshed on error too, so they show
											// whatever attachments the activity already holds.
											activity.refreshAttachmentViews();
											//不成功，提示具体的原因
											break;
										}
										
									}
								}
							}
						}
					} else if ("WACRMACTION".equals(componentId)) {
						List<Action> actionlist = waci.getActions().getActions();
						for (Action action : actionlist) {
							if (action != null) {
								String actiontype = action.getActiontype();
								if (ServiceMethods.editActionDetailMethod.equals(actiontype)) {
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO != null) {
										
										int flag = resResultVO.getFlag();
										String reason = resResultVO.getDesc();
										switch (flag) {
										case 0:
											List<ServiceCodeRes> servicecodeList = resResultVO
													.getServcieCodesRes().getScres();
											for (ServiceCodeRes servicecodeRes : servicecodeList) {
												List<Object> objs = servicecodeRes
														.getResdata().getList();
												for (Object obj : objs) {
													if (obj != null && obj instanceof ActionEditDetailVO && (((ActionEditDetailVO)obj).getGroup() != null)) {
														for (WAGroup group : ((ActionEditDetailVO)obj).getGroup()) {
															// Groups are appended, never replaced. A refetch
															// must clear actionDetail.groups first, as
															// RemoveMediaClickListener does, or the old groups
															// stay alongside the new ones.
															activity.actionDetail.groups.add(group);
														}
													}
												}
											}
											activity.refreshDetailView();
											break;
										// On a non-zero flag the action_media layout is hidden
										// here, and the reason is then shown by the check below.
										default:
											((LinearLayout) activity.findViewById(R.id.action_media)).setVisibility(View.GONE);
											break;
										}
										

										// Repeats the non-zero test so the message dialog follows
										// the hidden-media step. With flag 0 no dialog appears.
										if (flag != 0) {
											activity.showMsgDialog(reason, true);
										}
										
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
	public void onFailure(ComponentResult component) {
		// Failure only closes the progress dialog; no view is refreshed and no message is shown.
		activity.progressDialog.dismiss();
	}

}
