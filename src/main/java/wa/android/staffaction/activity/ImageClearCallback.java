/*
 * Handles the reply to removing the image in one slot. Inside WACRMACTION it matches
 * ServiceMethods.delAttachmentMethod, the type AudioDeleteCallback also matches. On flag 0 it
 * marks the media edited, sets imageStatuses[index] to 0 and redraws that slot. The slot index is
 * fixed when the callback is created, so each removal request needs its own instance.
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

class ImageClearCallback implements ResponseCallback {

	ImageClearCallback(CreatActionActivity activity, int index) {
		this.activity = activity;
		this.index = index;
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
						// Unlike the audio delete reply, a missing result block is skipped without
						// a log entry.
						if (resResultVO != null) {
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								activity.mediaEdited = true;
								activity.imageStatuses[index] = 0;
								activity.updateImageView(index);
								break;
							default:
								// On a non-zero flag the slot keeps its status and its image.
								activity.toastMsg(desc);
								break;
							}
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
	final int index;
}
