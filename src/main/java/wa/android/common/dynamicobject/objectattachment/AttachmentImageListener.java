/*
 * Handles the reply to a request for one attachment's content. onSuccess searches the returned
 * instances for the WACRMATTACHMENT component and its getCRMObjectAttachment action. With a flag
 * of 0 it decodes each AttachmentDetailVO's base64 content into the activity's bitmap, writes that
 * bitmap to the activity's cache path, and then has the activity rescale, update its bounds and
 * display it. Any other flag shows the reply's description in a message dialog. Both callbacks
 * dismiss the activity's progress dialog first.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.util.Log;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.CodecUtils;
import wa.component.ComponentResult;

class AttachmentImageListener implements ServiceActivity.ResponseCallback {
	final AttachmentImageActivity activity;

	AttachmentImageListener(AttachmentImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();

		WAComponentInstancesVO component = result.getInstances();
		if (component != null) {
			for (WAComponentInstanceVO instance : component.getWaci()) {
				if (instance != null && "WACRMATTACHMENT".equals(instance.getComponentid())) {
					for (Action action : instance.getActions().getActions()) {
						if (action != null && "getCRMObjectAttachment".equals(action.getActiontype())) {
							ResResultVO resResult = action.getResresulttags();
							if (resResult != null) {
								int flag = resResult.getFlag();
								String desc = resResult.getDesc();
								switch (flag) {
								case 0:
									for (ServiceCodeRes scres : resResult.getServcieCodesRes().getScres()) {
										for (Object modelRes : scres.getResdata().getList()) {
											if (modelRes != null && modelRes instanceof AttachmentDetailVO) {
												// 获取文件内容
												String content = ((AttachmentDetailVO) modelRes).getAttachmentcontent();
												Log.v("网络保存地址", activity.cachePath);
												// Each matching detail replaces activity.bitmap and
												// is shown at once, so if the reply holds several,
												// the last one stays on screen.
												activity.bitmap = CodecUtils.base64ToBitmap(content);
												// Stored as JPEG at quality 100 under cachePath.
												AttachmentImageActivity.saveBitmap(activity.cachePath, activity.bitmap, 100);
												activity.computeScale();
												activity.updateBounds();
												activity.showBitmap(activity.bitmap);
											}
										}
									}
									break;
								default:
									break;
								}
								if (flag != 0) {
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
	public void onFailure(ComponentResult result) {
		// A failed call only closes the progress dialog; no message is shown.
		activity.progressDialog.dismiss();
	}
}
