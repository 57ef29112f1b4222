/*
 * Handles the reply to an image upload for one slot. For "WACRMACTION" with the upload-attachment
 * action and flag 0, it commits the pending new image into that slot of the activity's parallel
 * arrays, builds and saves a thumbnail, copies the full picture and refreshes that thumbnail. Any
 * other flag toasts the server's reason, and null replies are only logged.
 */
package wa.android.staffaction.activity;

import java.util.List;

import android.util.Log;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;

class MediaItemCallback implements ResponseCallback {
	final ActionEditActivity activity;
	/**
	 * Slot filled in imageStatus, imageNames, imageMarks, smallBitmaps, smallPicturePaths and
	 * bigPicturePaths. It must be a valid index into all of these arrays.
	 */
	final int index;

	MediaItemCallback(ActionEditActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(ComponentResult component) {
		activity.progressDialog.dismiss();
		Log.v("SMPS","1291");

		WAComponentInstancesVO resultVO = component.getInstances();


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
											activity.imageStatus[this.index] = 1;
											// imageNewName and imageNewMark are read when the
											// reply arrives, so they must still describe this
											// upload at that time.
											activity.imageNames[this.index] = activity.imageNewName;
											activity.imageMarks[this.index] = activity.imageNewMark;
											// The thumbnail is decoded from imageNewBigPicturePath
											// rather than from the slot's copy, so it does not
											// wait on the copy two lines below.
											activity.smallBitmaps[this.index] = activity.decodeRotatedBitmap(activity.imageNewBigPicturePath, 70, 70);
											activity.saveBitmap(activity.smallPicturePaths[this.index], activity.smallBitmaps[this.index], 100);
											activity.copyFile(activity.imageNewBigPicturePath, activity.bigPicturePaths[this.index]);
											activity.refreshSmallImage(this.index);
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
		Log.v("SMPS","1341");

		activity.progressDialog.dismiss();
	}

}
