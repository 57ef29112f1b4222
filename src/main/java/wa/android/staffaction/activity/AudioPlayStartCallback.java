/*
 * Handles the reply to uploading a new audio recording. Inside WACRMACTION it matches actions of
 * type ServiceMethods.uploadAttachmentMethod, the same type ImageUploadCallback matches, so the
 * callback registered with the request decides how the reply is used. On flag 0 it copies the
 * recording from audioNewPath to audioFilePath and redraws the audio view; other flags toast the
 * server's description.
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

class AudioPlayStartCallback implements ResponseCallback {

	AudioPlayStartCallback(CreatActionActivity activity) {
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
					} else if (ServiceMethods.uploadAttachmentMethod.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						// A missing result block is logged and that action is skipped, so the
						// audio state is unchanged.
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
							// Status 2 makes AudioPlayClickListener play audioFilePath directly.
							// The copy below puts the uploaded recording at that path before the
							// view is redrawn.
							activity.audioStatus = 2;
							activity.copyFile(activity.audioNewPath, activity.audioFilePath);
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
