/*
 * Handles the reply to uploading the image for one slot. Inside WACRMACTION it matches
 * ServiceMethods.uploadAttachmentMethod. On flag 0 it fills the slot from the activity's pending
 * imageNew* fields, writes a thumbnail and the large copy to the slot's paths, and redraws the
 * slot. The pending fields are read when the reply arrives, so they must still describe the
 * uploaded image then. Other flags toast the server's description, and failures only close the
 * progress dialog.
 */
package wa.android.staffaction.activity;

import android.util.Log;

import java.util.Arrays;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ImageUploadCallback implements ResponseCallback {

	ImageUploadCallback(CreatActionActivity activity, long startTime, int index) {
		this.activity = activity;
		this.startTime = startTime;
		this.index = index;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		// Elapsed seconds use integer division, so 1999 ms logs 0s.
		Log.d("TAG", "上传图片完成" + (System.currentTimeMillis() - startTime) / 1000
				+ "s");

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
							// An image upload leaves slot status 1, while ImageClearCallback sets
							// 0. ImageThumbClickListener hands this array to the image viewer.
							activity.imageStatuses[index] = 1;

							activity.imageNames[index] = activity.imageNewName;
							activity.imageMarks[index] = activity.imageNewMark;
							// The 70 x 70 thumbnail is decoded first because saveBitmap then
							// writes smallBitmaps[index], at quality 100, to the slot's small
							// image path.
							activity.smallBitmaps[index] = activity.decodeSampledBitmap(
									activity.imageNewBigPicturePath, 70, 70);
							activity.saveBitmap(activity.smallImagePaths[index],
									activity.smallBitmaps[index], 100);
  
							// Copied before the redraw, so bigImagePaths[index], which
							// ImageThumbClickListener passes on, holds the uploaded picture.
							activity.copyFile(activity.imageNewBigPicturePath, activity.bigImagePaths[index]);
							Log.d("TAG", "发送后返回数据" + index + "--" + Arrays.toString(activity.imageStatuses) + "--");
							activity.updateImageView(index);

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
	final long startTime;
	final int index;
}
