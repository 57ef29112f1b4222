/*
 * Handles the reply to an audio upload for "WACRMACTION" with the upload-attachment action. With
 * flag 0 it marks the media as edited, sets audioStatus to 2, copies audioNewPath over
 * audioFilePath and refreshes the record view; any other flag toasts the server's reason.
 * MediaItemCallback matches the same component and action, so the callback object attached to the
 * request decides whether audio or image state is updated.
 */
package wa.android.staffaction.activity;

import java.util.List;

import app.android.common.activity.ServiceActivity.ResponseCallback;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;

class ActionEditCallback implements ResponseCallback {
	final ActionEditActivity activity;

	ActionEditCallback(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult component) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO resultVO = component.getInstances();


		// A null reply or result tag is only logged; the user sees nothing beyond the dismissed
		// progress dialog.
		if (resultVO == null) {
			Logger2.log('e', ActionEditActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			List<WAComponentInstanceVO> waciList = resultVO.getWaci();
			for (WAComponentInstanceVO waci : waciList) {
				if (waci != null) {
					String componentId = waci.getComponentid();

					if ("WACRMACTION".equals(componentId)) {
						List<Action> actionlist = waci.getActions().getActions();
						for (Action action : actionlist) {
							if (action != null) {
								String actiontype = action.getActiontype();
								if (ServiceMethods.uploadAttachmentMethod.equals(actiontype)) {
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO == null) {
										Logger2.log('e', ActionEditActivity.class, "resResultVO is null ! ");
									} else {
										int flag = resResultVO.getFlag();
										String reason = resResultVO.getDesc();
										switch (flag) {
										case 0:
											activity.mediaEdited = true;
											activity.audioStatus = 2;
											// The copy runs before refreshRecordView, so the
											// refresh happens after audioFilePath already holds
											// the uploaded recording.
											activity.copyFile(activity.audioNewPath, activity.audioFilePath);
											activity.refreshRecordView();
											break;
										default:
											//不成功，提示具体的原因
											activity.toastMsg(reason);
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
	}

	@Override
	public void onFailure(ComponentResult component) {
		activity.progressDialog.dismiss();
	}

}
