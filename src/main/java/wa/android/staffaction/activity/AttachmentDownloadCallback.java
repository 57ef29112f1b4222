/*
 * Handles the reply to an attachment download for "WA00026" with the get-attachment action. With
 * flag 0, each AttachmentDetailVO's content is decoded and written over activity.audioFilePath,
 * audioStatus is set to 2 and playAudio starts on that path. A non-zero flag toasts the server's
 * reason, and a null result tag is only logged.
 */
package wa.android.staffaction.activity;

import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;

class AttachmentDownloadCallback implements ResponseCallback {
	final ActionEditActivity activity;

	AttachmentDownloadCallback(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult component) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO resultVO = component.getInstances();


		if (resultVO != null) {
			List<WAComponentInstanceVO> waciList = resultVO.getWaci();
			for (WAComponentInstanceVO waci : waciList) {
				if (waci != null) {
					String componentId = waci.getComponentid();

					if ("WA00026".equals(componentId)) {
						List<Action> actionlist = waci.getActions().getActions();
						for (Action action : actionlist) {
							if (action != null) {
								String actiontype = action.getActiontype();
								if (ServiceMethods.getAttachmentMethod.equals(actiontype)) {
									ResResultVO resResultVO = action.getResresulttags();
									if (resResultVO == null) {
										Logger2.log('e', ActionEditActivity.class, "resResultVO is null ! ");
									} else {
										int flag = resResultVO.getFlag();
										String reason = resResultVO.getDesc();
										switch (flag) {
										case 0:
											List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
											for (ServiceCodeRes servicecodeRes : servicecodeList) {
												List<Object> objs = servicecodeRes
														.getResdata().getList();
												for (Object obj : objs) {
													if (obj != null
															&& obj instanceof AttachmentDetailVO) {
														// 附件内容为Base64，解码后写入音频文件并播放
														AttachmentDetailVO attachmentDetail = (AttachmentDetailVO) obj;
														// Base64 turns every 4 characters into 3 bytes, so a
														// 4000-character content string yields at most 3000
														// bytes to write.
														byte[] contentBinary = Base64.decode(attachmentDetail.getAttachmentcontent().getBytes(), Base64.DEFAULT);

														File file = new File(activity.audioFilePath);
														try {
															// The stream is opened without append, so each write
															// replaces any earlier content at audioFilePath.
															FileOutputStream bos = new FileOutputStream(file);
															bos.write(contentBinary);
															bos.close();
														} catch (FileNotFoundException e) {
															activity.toastMsg("创建文件失败");
															// Returning leaves onSuccess entirely, so later
															// items in the reply are skipped and nothing is
															// played.
															return;
														} catch (IOException e) {
															activity.toastMsg("写入数据失败");
															return;
														}
														// Status and playback follow only a complete write.
														// Every AttachmentDetailVO in the reply rewrites the
														// same file and calls playAudio again.
														activity.audioStatus = 2;
														activity.playAudio(activity.audioFilePath);
													}
												}
											}
											break;
										default:
											activity.toastMsg(reason);
											//不成功，提示具体的原因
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
