/*
 * Handles server responses for the attachment screen. Each successful result is scanned for
 * WACRMATTACHMENT component instances, and each of their actions is routed by action type to list,
 * delete, add, lock or content handling. The branches read state shared with the rest of the
 * screen. The attachments groups are indexed by retryCount and selectedIndex. needsRefresh,
 * lastClassId and lastObjectId are set by the click listener before the request is sent. After all
 * of an instance's actions are processed, updateView redraws the list. A flag of 0 means success,
 * and other flags show desc to the user.
 */
package wa.android.staffaction.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class AttachmentResponseCallback implements ServiceActivity.ResponseCallback {
	
	final AttchmentListNewActivity activity;
	
	/**
	 * This is the lock value the request asked for. On success it is written into the selected
	 * row, because the response itself is not read for it.
	 */
	final String lockValue;
	
	AttachmentResponseCallback(AttchmentListNewActivity activity, String lockValue) {
		this.activity = activity;
		this.lockValue = lockValue;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		// The progress dialog is dismissed first, so it closes even when the result has no
		// matching instance.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = result.getInstances();
		if (instances != null) {
			for (WAComponentInstanceVO instance : instances.getWaci()) {
				if (instance != null
						&& "WACRMATTACHMENT".equals(instance.getComponentid())) {
					for (Action action : instance.getActions().getActions()) {

						if (action != null
								&& "getCRMObjectAttachmentList"
										.equals(action.getActiontype())) {
							ResResultVO resresulttags = action
									.getResresulttags();
							if (resresulttags != null) {
								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch (flag) {
								case 0:
									// A list response replaces everything on screen. Each
									// AttachmentListVO with a non-null list becomes one
									// ObjectGroup.
									activity.attachments.clear();
									List<ServiceCodeRes> serviceCodeResList = resresulttags
											.getServcieCodesRes().getScres();
									for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {
										for (Object obj : serviceCodeRes.getResdata().getList()) {
											if (obj != null
													&& obj instanceof AttachmentListVO) {
												AttachmentListVO attachmentListVO = (AttachmentListVO) obj;
												List<AttachmentVO> attachmentlist = attachmentListVO
														.getAttachmentlist();
												if (attachmentlist != null) {
													ObjectGroup objectGroup = new ObjectGroup();
													List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
													
													for (AttachmentVO attachmentVO : attachmentlist) {
														// Each row is a map with eight keys. Other code
														// reads them by name, such as "filetype", "filesize"
														// and "fileid" in the click listener.
														Map<String, String> attachmentMap = new HashMap<String, String>();
														String fileId = attachmentVO.getFileid();
														String fileSize = attachmentVO.getFilesize();
														String fileName = attachmentVO.getFilename();
														String fileType = attachmentVO.getFiletype();
														String downFlag = attachmentVO.getDownflag();
														String creater = attachmentVO.getCreater();
														String createTime = attachmentVO.getCreatetime();
														String lock = attachmentVO.getLock();
														
														attachmentMap.put("fileid", fileId);
														attachmentMap.put("filesize", fileSize);
														attachmentMap.put("filename", fileName);
														attachmentMap.put("filetype", fileType);
														attachmentMap.put("downflag", downFlag);
														attachmentMap.put("creater", creater);
														attachmentMap.put("createtime", createTime);
														attachmentMap.put("lock", lock);
														rows.add(attachmentMap);
													}
													objectGroup.setRows(rows);
													activity.attachments.add(objectGroup);
												}
											}
										}
									}
									break;
								default:
									break;
								}
								// Any non-zero flag, including ones the switch ignores, is shown
								// as a toast of desc.
								if (flag != 0) {
									activity.toastMsg(desc);
								}
							}
						
						} else if (action != null && "deleteCRMObjectAttachment".equals(action.getActiontype())) {
								ResResultVO resresulttags = action.getResresulttags();
								if (resresulttags != null) {
									int flag = resresulttags.getFlag();
									String desc = resresulttags.getDesc();
									switch (flag) {
									case 0:
										Log.i("group:", activity.retryCount + "");
										Log.i("child:", activity.selectedIndex + "");
										((ObjectGroup) activity.attachments.get(activity.retryCount)).removeRow(activity.selectedIndex);
										break;
									case 1:
										// A flag of 1 gets this toast and also the desc dialog
										// below, so the user sees both.
										activity.toastMsg(activity.getResources().getString(R.string.delete_fail));
										break;
									default:
										break;
									}
									if (flag != 0) {
										activity.showMsgDialog(desc, true);
									}
								}
						
						} else if (action != null && "addCRMObjectAttachment".equals(action.getActiontype())) {
							ResResultVO resresulttags = action.getResresulttags();
							if (resresulttags != null) {
								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch (flag) {
								case 0:
									List<ServiceCodeRes> serviceCodeResList = resresulttags
									.getServcieCodesRes().getScres(); 
									for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {
										for (Object obj : serviceCodeRes.getResdata().getList()) {
											if (obj != null
													&& obj instanceof AttachmentVO) {
												
												List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
												
												AttachmentVO attachmentVO = (AttachmentVO) obj;
												if (attachmentVO != null) {
													// A new options map is created for each added
													// attachment, so rows that were added earlier keep
													// their own maps.
													activity.options = new HashMap<String, String>();
													String fileId = attachmentVO.getFileid();
													String fileSize = attachmentVO.getFilesize();
													String fileName = attachmentVO.getFilename();
													String fileType = attachmentVO.getFiletype();
													String downFlag = attachmentVO.getDownflag();
													String creater = attachmentVO.getCreater();
													String createTime = attachmentVO.getCreatetime();
													String lock = attachmentVO.getLock();
													
													activity.options.put("fileid", fileId);
													activity.options.put("filesize", fileSize);
													activity.options.put("filename", fileName);
													activity.options.put("filetype", fileType);
													activity.options.put("downflag", downFlag);
													activity.options.put("creater", creater);
													activity.options.put("createtime", createTime);
													activity.options.put("lock", lock);
													
													// The just-added file is cached under the same
													// <type>_<fileId>.<type> name that the click
													// listener looks for. For jpg, the cached file is
													// the preview bitmap at quality 100. For m4a, it is
													// the recorded audioData, written with
													// activity.userId and the name m4a_<fileId>.m4a.
													if (fileType.equals("jpg")) {
														AttchmentListNewActivity.saveBitmap(FileUtils.getExternalCacheDirPath(activity) + "jpg_" + fileId + ".jpg",
																activity.previewBitmap, 100);
													}else if(fileType.equals("m4a")){
														FileUtils.writeBytesToFile(activity.audioData, activity.userId, "m4a_"+fileId+".m4a");
													}
												}
												//将添加成功的附件添加到列表
												rows.add(activity.options);
												if (activity.attachments.size() > 0 && activity.attachments.get(0) != null) {
													rows.addAll(activity.attachments.get(0).getRows());
												}
												// All groups are replaced by this single merged
												// group.
												activity.attachments.clear();
												ObjectGroup objectGroup = new ObjectGroup();
												objectGroup.setRows(rows);
												activity.attachments.add(objectGroup);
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
						
						} else if (action != null && "lockCRMObjectAttachment".equals(action.getActiontype())) {
							ResResultVO resresulttags = action
									.getResresulttags();
							if (resresulttags != null) {
								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch (flag) {
								case 0:
									Log.i("group:", activity.retryCount + "");
									Log.i("child:", activity.selectedIndex + "");

									List<Map<String, String>> list = ((ObjectGroup) activity.attachments
											.get(activity.retryCount))
											.getRows();
									Map<String, String> lockMap = ((ObjectGroup) activity.attachments
											.get(activity.retryCount))
											.getRow(activity.selectedIndex);
									// The same map is updated, removed and reinserted at its
									// index, so the row keeps its position. The list is then
									// rebuilt as the only group, which drops any other groups.
									lockMap.put("lock", lockValue);
									list.remove(activity.selectedIndex);
									list.add(activity.selectedIndex, lockMap);
									activity.attachments.clear();
									ObjectGroup objectGroup = new ObjectGroup();
									objectGroup.setRows(list);
									activity.attachments
											.add(objectGroup);
								
									break;
								case 1:
									// A flag of 1 shows desc in a dialog. Other non-zero flags
									// fall through to the toast below.
									activity.showMsgDialog(desc, false);
									break;
								default:
									break;
								}
								if ((flag != 0) && (flag != 1)) {
									activity.toastMsg(desc);
								}
							}
							
						} else if (action != null && "getCRMObjectAttachment".equals(action.getActiontype())) {
							ResResultVO resresulttags = action.getResresulttags();
							if (resresulttags != null) {
								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								switch(flag) {
								case 0:
									List<ServiceCodeRes> serviceCodeResList = resresulttags
									.getServcieCodesRes().getScres(); 
									for (ServiceCodeRes serviceCodeRes : serviceCodeResList) {
										for (Object obj : serviceCodeRes.getResdata().getList()) {
											if (obj != null
													&& obj instanceof AttachmentDetailVO) {
												AttachmentDetailVO attachmentDetailVO = (AttachmentDetailVO) obj;
												// The content arrives as a Base64 string. Its bytes
												// are decoded before they are written anywhere.
												byte[] attachmentcontent = attachmentDetailVO
														.getAttachmentcontent().getBytes();
												//base64转码处理
												attachmentcontent = Base64.decode(attachmentcontent, Base64.DEFAULT);
												//写服务器中的附件数据至本地缓存文件中
												if (activity.needsRefresh) {
													// If no viewer is available, this return leaves
													// onSuccess entirely, so updateView is not called
													// for this response.
													if (!result(attachmentcontent)) {
														return;
													}
												} else {
													// This is the audio path set by the click listener
													// for m4a. The bytes are saved as
													// <lastClassId>_<lastObjectId>.<lastClassId>, for
													// example m4a_42.m4a, so the next tap finds them
													// cached and plays them directly.
													FileUtils.writeBytesToFile(attachmentcontent, FileUtils.getExternalCacheDirPath(activity),
															activity.lastClassId + "_" + activity.lastObjectId + "." + activity.lastClassId);
													if (activity.fileExists(FileUtils.getExternalCacheDirPath(activity)
															+ activity.lastClassId + "_" + activity.lastObjectId + "." + activity.lastClassId)) {
														activity.playerDialog.show();
														activity.player.play(FileUtils.getExternalCacheDirPath(activity),
																activity.lastClassId + "_" + activity.lastObjectId + "." + activity.lastClassId);
													} else {
														activity.toastMsg("未发现该文件");
													}
												}
											
											}
										}
									}
									break;
								default:
									break;
								}
								if (flag != 0) {
									activity.toastMsg(desc);
								}
							}
						}
					}
					// This runs once per matching instance, after all of its actions.
					activity.updateView();
				}
			}
		}
		
	}
	
	// Writes the attachment to a private temp file and opens it, granting the viewer read access; returns
	// false when no installed app can open it
	private boolean result(byte[] buffer) {
		try {
			// Every opened file reuses one name per type, such as temp.pdf. MODE_PRIVATE
			// overwrites the previous file of that type.
			String tempFileName = "temp" + "." + activity.lastClassId;
			FileOutputStream fos = activity.openFileOutput(tempFileName, Context.MODE_PRIVATE);
			fos.write(buffer);
			fos.close();
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			File tempFile = activity.getFileStreamPath(tempFileName);
			// The file is exposed through FileProvider under the authority
			// <packageName>.fileprovider instead of a raw path. The read-permission flag lets the
			// receiving app open it.
			intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile),
					activity.getMimeType(activity.lastClassId));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if(activity.getPackageManager().queryIntentActivities(intent, 0).size()==0){
				activity.toastMsg("手机无法打开该文件，请到PC端查看。");
				return false;
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			// Any I/O or provider failure is logged and reported as a toast, and the method
			// returns false.
			Log.e("AttachmentResponseCallback", "open attachment failed", e);
			activity.toastMsg("无法打开该文件");
			return false;
		}
		return true;
	}

	@Override
	public void onFailure(ComponentResult result) {
		// A failure only closes the progress dialog, and no message is shown.
		activity.progressDialog.dismiss();
	}
}
