/*
 * Handles the server reply to one attachment download request. It dismisses the progress dialog,
 * walks the component instances and actions that match the activity's componentId and actionType,
 * and for each AttachmentDetailVO in a flag-0 result decodes the content and writes it to
 * activity.attachPath/activity.fileName. Previewable types are then shown by
 * AttachmentDetailActivity, and other types are handed to activity.openFile. It depends on
 * activity.fileName having been set by AttachmentClickListener before the request was sent.
 */
package wa.android.common.conponets.attachment;

import android.content.Intent;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.android.common.App;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

class AttachmentDownloadCallback implements ServiceActivity.ResponseCallback {
	/**
	 * Extension of the requested file, fixed when downloadAttachment creates this callback.
	 */
	final String fileType;
	final AttachmentListActivity activity;

	AttachmentDownloadCallback(final AttachmentListActivity activity,final String fileType) {
		super();
		this.activity = activity;
		this.fileType = fileType;
	}

	@Override
	public void onSuccess(final ComponentResult result) {

		// Dismissed first so the dialog closes on every path, including the early return below.
		activity.progressDialog.dismiss();
		final WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null) {
			App.log('e', AttachmentListActivity.class, "componentinstancesVO in resResultVO is null ! ");
			activity.toastMsg("没有返回数据");
			return;
		}

		// 解析返回数据
		for (final WAComponentInstanceVO componentinstanceVO : componentinstancesVO.getWaci()) {
			if (componentinstanceVO == null) {
				continue;
			}

			final String componentId = componentinstanceVO.getComponentid();
			// Instances for other components in the same response are ignored.
			if (!activity.componentId.equals(componentId)) {
				continue;
			}

			for (final Action action : componentinstanceVO.getActions().getActions()) {
				if (action == null) {
					continue;
				}
				final String currentActionType = action.getActiontype();
				if (!activity.actionType.equals(currentActionType)) {
					continue;
				}

				final ResResultVO resResultVO = action.getResresulttags();
				if (resResultVO == null) {
					App.log('e', AttachmentListActivity.class, "resResultVO is null ! ");
					activity.toastMsg("返回数据为空");
					// Moves on to the next action instead of ending processing, so one empty
					// action does not hide the others.
					continue;
				}

				final int flag = resResultVO.getFlag();
				final String desc = resResultVO.getDesc();

				switch (flag) {
				case 0: {
					for (final ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {
						for (final Object document : serviceCodeRes.getResdata().getList()) {
							// Entries of any other type in the result list are skipped.
							if (document == null || !(document instanceof AttachmentDetailVO)) {
								continue;
							}
							// Holds the file content: Base64 for images and non-previewable files,
							// plain text for the other previewable types.
							final String attachType = ((AttachmentDetailVO) document).getAttachmentcontent();
							//可预览的类型写入本地后交给AttachmentDetailActivity显示
							if (activity.isPreviewable(fileType)) {
								// 图片按Base64解码后写入本地文件，文本直接写入
								if (FileUtils.isImageExtension(fileType)) {
									final byte[] imgbyte = Base64.decode(attachType, Base64.DEFAULT);
									FileUtils.writeBytesToFile(imgbyte, activity.attachPath, activity.fileName);
								} else {
									FileUtils.writeTextToFile(attachType, activity.attachPath, activity.fileName);
								}

								final Intent intent = new Intent();
								intent.setClass(activity, AttachmentDetailActivity.class);
								intent.putExtra("attach.type", "attach.type.file");
								intent.putExtra("attach.type.filename", activity.fileName);
								intent.putExtra("attach.type.filetype", fileType);
								intent.putExtra("attach.filepath", activity.attachPath);
								activity.startActivity(intent);
							} else {
								// Non-previewable content is always Base64 decoded, whatever its
								// type.
								final byte[] attachContentbyte = Base64.decode(attachType, Base64.DEFAULT);
								FileOutputStream fos = null;
								try {
									final File attachFile = new File(activity.attachPath.endsWith("/") ? activity.attachPath + activity.fileName : activity.attachPath + "/" + activity.fileName);
									// If the file already exists this returns false; the
									// FileOutputStream below then truncates and overwrites it.
									attachFile.createNewFile();
									fos = new FileOutputStream(attachFile);
									fos.write(attachContentbyte);
									fos.close();
									// Same path rule as in AttachmentClickListener, so a later tap
									// finds this file and opens it without downloading.
									activity.openFile(activity.attachPath.endsWith("/") ? activity.attachPath + activity.fileName : activity.attachPath + "/" + activity.fileName,fileType);
								} catch (final FileNotFoundException e) {
									App.log('e', AttachmentListActivity.class, "attachment file not found: " + e.getMessage());
									activity.toastMsg("附件打开失败");
								} catch (final IOException e) {
									App.log('e', AttachmentListActivity.class, "attachment write failed: " + e.getMessage());
									activity.toastMsg("附件打开失败");
								} catch (final Exception e) {
									App.log('e', AttachmentListActivity.class, "attachment open failed: " + e.getMessage());
									activity.toastMsg("附件打开失败");
								}

							}
						}
					}
					break;
				}
				default: {
					break;
				}
				}
				// A non-zero flag shows the server's desc text as a toast.
				if (flag != 0) {
					activity.toastMsg(desc);
				} else {
					App.log('w', AttachmentListActivity.class, "unknown error happend when getAttachent");
				}
			}
		}

	}

	@Override
	public void onFailure(final ComponentResult result) {
		// Only logs and closes the dialog; the user gets no toast on failure.
		App.log('d', AttachmentListActivity.class, "AttachmentActivity fail responsed");
		activity.progressDialog.dismiss();
	}
}
