/*
 * Handles the server reply to an attachment request from ActionDetailActivity by writing the
 * attachment to a local file and playing it as audio. The reply is walked the same way as for
 * images: component WA00026, actions of the attachment-fetch type, then result tags. Flag 0 means
 * success, and any other flag toasts the description. Each AttachmentDetailVO's Base64 content is
 * decoded and written to filePath, and playAudio is called with that path once the write finishes.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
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
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaveAttachmentCallback implements
		ServiceActivity.ResponseCallback {
	final ActionDetailActivity activity;
	final String filePath;

	SaveAttachmentCallback(ActionDetailActivity activity,
			String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onSuccess(ComponentResult result) {
		// Closing the loading dialog first means it ends on every path, including an empty reply.
		this.activity.loadingDialog.dismiss();

		WAComponentInstancesVO wacis = result.getInstances();
		if (wacis == null) {
			return;
		}
		List<WAComponentInstanceVO> waciList = wacis
				.getWaci();
		for (WAComponentInstanceVO waci : waciList) {
			if (waci == null)
				continue;
			if (!"WA00026".equals(waci
					.getComponentid())) {
				continue;
			}
			List<Action> actionsList = waci.getActions()
					.getActions();

			for (Action action : actionsList) {
				if (action == null)
					continue;
				if (!ServiceMethods.getAttachmentMethod
						.equals(action.getActiontype()))
					continue;
				ResResultVO resResultVO = action
						.getResresulttags();
				if (resResultVO == null) {
					Logger2.log('e', ActionEditActivity.class,
							"resResultVO is null ! ");
					continue;
				} else {
					int flag = resResultVO.getFlag();
					String desc = resResultVO.getDesc();
					switch (flag) {
					case 0:
						List<ServiceCodeRes> servcieCodeResList = resResultVO
								.getServcieCodesRes()
								.getScres();

						for (ServiceCodeRes serviceCodeRes : servcieCodeResList) {
							List<?> list = serviceCodeRes
									.getResdata().getList();

							for (Object contactMsg : list) {
								if (contactMsg == null
										|| !(contactMsg instanceof AttachmentDetailVO))
									continue;
								String content = ((AttachmentDetailVO) contactMsg)
										.getAttachmentcontent();
								byte[] bitmapArray = Base64.decode(
										content.getBytes(),
										Base64.DEFAULT);

								// Every attachment is written to the same filePath, so a later one
								// overwrites the file after the earlier one was passed to
								// playAudio.
								File file = new File(
										this.filePath);
								FileOutputStream fos;
								try {
									fos = new FileOutputStream(
											file);
									fos.write(bitmapArray);
									fos.close();
								} catch (FileNotFoundException e) {
									// A file that cannot be opened or written ends the whole
									// handler after a toast, skipping any remaining attachments
									// and playback.
									this.activity.toastMsg("创建文件失败");
									return;
								} catch (IOException e) {
									this.activity.toastMsg("写入数据失败");
									return;
								}
								this.activity
										.playAudio( this.filePath);
							}

						}
						break;
					default:
						this.activity.toastMsg(desc);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure only closes the loading dialog.
		this.activity.loadingDialog.dismiss();
	}
}
