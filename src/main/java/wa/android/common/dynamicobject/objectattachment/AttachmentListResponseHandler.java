/*
 * Routes server replies for the WACRMATTACHMENT component to the owning WAAttachmentListActivity,
 * with one branch per action type: list, delete, add, lock and fetch content. Each branch treats
 * flag 0 as success and edits activity.objectItems. That list holds ObjectGroup rows keyed by
 * fileid, filesize, filename, filetype, downflag, creater, createtime and lock. The delete and
 * lock branches act on the row at group activity.pendingCount, index activity.lastAction, which
 * the long-press listeners set before the request. The content branch reads fileType, localPath
 * and isLoading, which AttachmentItemClickListener sets. After each matching instance, updateView
 * redraws the list.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

import wa.android.common.ResourceIds;
import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

/**
 * 按功能点划分的handler,后台接收所有功能点接收结果，并对参数instance(ComponentResult)进行分类处理
 *
 */
class AttachmentListResponseHandler implements ServiceActivity.ResponseCallback
{
	final WAAttachmentListActivity activity;
	/**
	 * String passed in at construction. The lock branch writes it into the row's lock field.
	 */
	final String lock;

	AttachmentListResponseHandler(WAAttachmentListActivity paramAttachmentListActivity, String lockString)
	{
		activity = paramAttachmentListActivity;
		this.lock = lockString;
	}

	@Override
	public void onSuccess(ComponentResult results)
	{
		// Dismissed first, so the progress dialog closes whatever the reply contains.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = results.getInstances();
		if(instances != null){
			List<WAComponentInstanceVO> waci = instances.getWaci();
			for(WAComponentInstanceVO instance : waci){
				//判断查询返回的acomponentid是否是WACRMATTACHMENT
				if(instance!=null&&"WACRMATTACHMENT".equals(instance.getComponentid())){
					List<Action> actionList = instance.getActions().getActions();
					for(Action action : actionList){
						//查询附件信息
						//判断查询返回的actiontype是否是getCRMObjectAttachmentList
						if(action!=null&&"getCRMObjectAttachmentList".equals(action.getActiontype())){
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();

								switch (flag) {
								case 0:
									// A list reply replaces the whole list. Existing groups are
									// cleared, then one ObjectGroup is added for each
									// AttachmentListVO whose attachment list is non-null.
									activity.objectItems.clear();
									List<ServiceCodeRes> scres = resresult.getServcieCodesRes().getScres();
									for(ServiceCodeRes scre : scres){
										List resdatalist = scre.getResdata().getList();
										for(Object result : resdatalist){
											if(result!=null && result instanceof AttachmentListVO){
												List<AttachmentVO> attachmentList = ((AttachmentListVO) result).getAttachmentlist();
												if(attachmentList!=null){
													ObjectGroup group = new ObjectGroup();
													List<Map<String, String>> children = new ArrayList<Map<String, String>>();
													for(AttachmentVO attachment : attachmentList){
														// Each attachment becomes a string map with the keys
														// the listeners read back through getValue.
														Map<String, String> child = new HashMap<String, String>();

														String fileid = attachment.getFileid();
														String filesize = attachment.getFilesize();
														String filename = attachment.getFilename();
														String filetype = attachment.getFiletype();
														String downflag = attachment.getDownflag();
														String creater = attachment.getCreater();
														String createtime = attachment.getCreatetime();
														String lock = attachment.getLock();

														child.put("fileid", fileid);
														child.put("filesize", filesize);
														child.put("filename", filename);
														child.put("filetype", filetype);
														child.put("downflag", downflag);
														child.put("creater", creater);
														child.put("createtime", createtime);
														child.put("lock", lock);

														children.add(child);
													}
													group.setRows(children);
													activity.objectItems.add(group);
												}
											}
										}
									}
									break;
								default:
									break;
								}
								// Any non-zero flag shows the server's description as a toast.
								if(flag!=0)									
									activity.toastMsg(desc);
							}
							
							
						} else if(action!=null&&"deleteCRMObjectAttachment".equals(action.getActiontype())){	
							//删除
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();
								
								switch (flag) {
								case 0:
									Log.i("group:", ""+activity.pendingCount);
									Log.i("child:", ""+activity.lastAction);
									// Removes the long-pressed row, with pendingCount picking the
									// group and lastAction the row. Both must still point at that
									// row when the reply arrives.
									activity.objectItems.get(activity.pendingCount).removeRow(activity.lastAction);
									break;
								case 1:
									// Flag 1 shows the delete-failed string as a toast. Then, as
									// for every non-zero flag, the server description is shown in
									// a dialog below.
									activity.toastMsg(activity.getResources().getString(ResourceIds.StringResources.delete_fail));
									break;
								default:
									break;
								}
								if(flag!=0)									
									activity.showMsgDialog(desc, true);
							}
						} else if(action!=null&&"addCRMObjectAttachment".equals(action.getActiontype())){	
							//上传	
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();

								switch (flag) {
								case 0:
									List<ServiceCodeRes> scres = resresult.getServcieCodesRes().getScres();
									for(ServiceCodeRes scre : scres){
										List resdatalist = scre.getResdata().getList();
										for(Object result : resdatalist){
											if(result!=null && result instanceof AttachmentVO){
												List<Map<String, String>> children = new ArrayList<Map<String, String>>();
												AttachmentVO attachment = (AttachmentVO) result;
												if(attachment != null){
													// A fresh map replaces attachmentInfo for each
													// returned AttachmentVO. It is filled with the same
													// keys as the list rows.
													activity.attachmentInfo = new HashMap<String, String>();
													
													String fileid = attachment.getFileid();
													String filesize = attachment.getFilesize();
													String filename = attachment.getFilename();
													String filetype = attachment.getFiletype();
													String downflag = attachment.getDownflag();
													String creater = attachment.getCreater();
													String createtime = attachment.getCreatetime();
													String lock = attachment.getLock();

													activity.attachmentInfo.put("fileid", fileid);
													activity.attachmentInfo.put("filesize", filesize);
													activity.attachmentInfo.put("filename", filename);
													activity.attachmentInfo.put("filetype", filetype);
													activity.attachmentInfo.put("downflag", downflag);
													activity.attachmentInfo.put("creater", creater);
													activity.attachmentInfo.put("createtime", createtime);
													activity.attachmentInfo.put("lock", lock);
													
													// An uploaded photo is cached as jpg_<fileid>.jpg
													// from previewBitmap at quality 100, so a later tap
													// finds it locally. For m4a uploads,
													// activity.imageData is written through
													// writeBytesToFile under the name m4a_<fileid>.m4a.
													if (filetype.equals("jpg"))
														WAAttachmentListActivity.saveBitmap(FileUtils.getExternalCacheDirPath(activity) + "jpg_" + fileid + ".jpg", activity.previewBitmap, 100);
													else if (filetype.equals("m4a")){
														FileUtils.writeBytesToFile(activity.imageData, activity.userId, "m4a_" + fileid + ".m4a");
													}
												}
												// The new row goes first, followed by the rows of
												// group 0, and the list is rebuilt as that single
												// group. For example, with rows A and B already
												// listed, the result is new, A, B.
												children.add(activity.attachmentInfo);
												
												if(activity.objectItems.size() > 0 && activity.objectItems.get(0) != null){
													children.addAll(activity.objectItems.get(0).getRows());
												}		
												
												activity.objectItems.clear();												
												ObjectGroup group = new ObjectGroup();
												group.setRows(children);
												
												activity.objectItems.add(group);
											}
										}
									}
									break;
								default:
									break;
								}
								if(flag!=0)									
									activity.showMsgDialog(desc, true);
							}
						} else if(action!=null&&"lockCRMObjectAttachment".equals(action.getActiontype())){
							//加锁
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();
								
								switch (flag) {
								case 0:
									Log.i("group:", ""+activity.pendingCount);
									Log.i("child:", ""+activity.lastAction);	
									// The row at lastAction is updated and put back at the same
									// index. The list is then rebuilt as a single group holding
									// the rows of group pendingCount.
									List<Map<String, String>> children = activity.objectItems.get(activity.pendingCount).getRows();
									Map<String, String> child = activity.objectItems.get(activity.pendingCount).getRow(activity.lastAction);
									// Writes this handler's lock field, set at construction,
									// rather than a value taken from the reply.
									child.put("lock", lock);
									children.remove(activity.lastAction);
									children.add(activity.lastAction,child);
									activity.objectItems.clear();
									
									ObjectGroup group = new ObjectGroup();
									group.setRows(children);
									activity.objectItems.add(group);
									break;
								case 1:
									// Flag 1 shows the description in a dialog. Other non-zero
									// flags fall through to the toast below.
									activity.showMsgDialog(desc, false);
									break;
								default:
									break;
								}
								if(flag!=0&&flag!=1)									
									activity.toastMsg(desc);
							}
						} else if(action!=null&&"getCRMObjectAttachment".equals(action.getActiontype())){
							//内容
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();
								
								switch (flag) {
								case 0:
									List<ServiceCodeRes> scres = resresult.getServcieCodesRes().getScres();
									for(ServiceCodeRes scre : scres){
										List resdatalist = scre.getResdata().getList();
										for(Object result : resdatalist){
											if(result!=null && result instanceof AttachmentDetailVO){												
												String base64Content = ((AttachmentDetailVO) result).getAttachmentcontent();	
												// The content arrives as Base64 text and is decoded
												// to raw bytes before it is saved.
												byte[] bytes = Base64.decode(base64Content, Base64.DEFAULT);
												// isLoading false marks an audio download. The bytes
												// are written to <fileType>_<localPath>.<fileType>
												// in the cache, and the player dialog opens only if
												// that file exists afterwards.
												if(!activity.isLoading){											
													String title = activity.fileType + "_" + activity.localPath + "." + activity.fileType; 
													
													FileUtils.writeBytesToFile(bytes, FileUtils.getExternalCacheDirPath(activity), title);
													
													if(activity.fileExists(FileUtils.getExternalCacheDirPath(activity)+ activity.fileType + "_" + activity.localPath + "." + activity.fileType)){		
														activity.playerDialog.show();
														activity.player.play(FileUtils.getExternalCacheDirPath(activity), activity.fileType + "_" + activity.localPath + "." + activity.fileType);
													}
													else {
														activity.toastMsg("未发现该文件");
													} 
												} else {
													// Otherwise the bytes overwrite the cache file,
													// which is created if missing, and openFile is
													// called with its path. Any exception is caught
													// silently, so nothing is opened and no message
													// appears.
													try {
														String path = FileUtils.getExternalCacheDirPath(activity) + activity.fileType + "_" + activity.localPath + "." + activity.fileType;
														File file=new File(path); 
														if (!file.exists()) {
															file.createNewFile(); 
														}
														FileOutputStream outputStream = new FileOutputStream(file);
														outputStream.write(bytes);
														outputStream.close();
														activity.openFile(path);
													} catch (FileNotFoundException e) {
													} catch (IOException e) {
													} catch (Exception e) {
													}
												}											
											}
										}
									}
									break;
								default:
									break;
								}
								if(flag!=0)									
									activity.toastMsg(desc);
							}
						}
					}
					// Runs once per WACRMATTACHMENT instance, after all of its actions, so the
					// list reflects every edit above.
					activity.updateView();
				}
			}
		}
	}



	@Override
	public void onFailure(ComponentResult results)
	{
		// A failed request only closes the progress dialog; objectItems is left unchanged.
		activity.progressDialog.dismiss();
	}
}
