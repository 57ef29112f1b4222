/*
 * Handles the reply to deleting the recorded audio attachment. Inside WACRMACTION it looks for
 * actions whose type equals ServiceMethods.delAttachmentMethod. On flag 0 it marks the media as
 * edited, sets audioStatus to 0 and redraws the audio view; any other flag toasts the server's
 * description.
 */
package wa.android.staffaction.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class AudioDeleteCallback implements ResponseCallback {

	AudioDeleteCallback(CreatActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();

		// 解析最外层返回的Component信息
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null) {
			Logger2.log('e', ActionEditActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO instanceVO : componentinstancesVO.getWaci()) {
				if (instanceVO == null
						|| !"WACRMACTION".equals(instanceVO.getComponentid())) {
					continue;
				}

				for (Action action : instanceVO.getActions().getActions()) {
					if (action == null) {
						continue;
					} else if (ServiceMethods.delAttachmentMethod.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						// A missing result block is logged and that action is skipped, leaving
						// audioStatus unchanged.
						if (resResultVO == null) {
							Logger2.log('e', ActionEditActivity.class,
									"resResultVO is null ! ");
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch (flag) {
						case 0:
							activity.mediaEdited = true;
							// AudioPlayClickListener treats status 0 as having no sound, so a
							// later tap shows a toast instead of playing or downloading.
							activity.audioStatus = 0;
							activity.updateAudioView();
							break;
						default:
							activity.toastMsg(desc);
							break;
						}
					} else {
						continue;
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

	final CreatActionActivity activity;
}
