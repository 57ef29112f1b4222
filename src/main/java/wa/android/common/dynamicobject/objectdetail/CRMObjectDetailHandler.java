/*
 * Handles the server reply that fills the object detail screen. onSuccess walks the component
 * instances and keeps only "WACRMOBJECT". For each action, it branches on the action type and
 * writes the result into fields of the shared WAObjectDetailActivity: the object's groups and
 * identity, the creation and related class lists, subobject summaries in the DetailLineCache
 * singleton, attachment rows in relatedObjectList, and the workflow flag. Once an instance's
 * actions are done, refreshView and buildLineItems rebuild the screen from those fields. A nonzero
 * flag shows the reply's desc: as a dialog for getCRMObject, and as a toast for the other action
 * types.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.crm.Summary;
import nc.vo.wa.component.crm.SummaryList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.detailline.DetailLineCache;
import wa.android.common.dynamicobject.detailline.ObjectKeyHolder;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.component.ComponentResult;

/**
 * Holds only the activity reference. Results are written straight into the activity's
 * package-visible fields rather than returned.
 */
class CRMObjectDetailHandler implements ServiceActivity.ResponseCallback {
	
	CRMObjectDetailHandler(WAObjectDetailActivity activity) {
		this.activity = activity;
	}

	final WAObjectDetailActivity activity;
	@Override
	public void onSuccess(ComponentResult result) {
		// Dismissed first, so the spinner closes even when the result carries no instances or no
		// matching component.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO instances = result.getInstances();
		if (instances != null) {
			List<WAComponentInstanceVO> instaceList = instances.getWaci();
			for (WAComponentInstanceVO instance : instaceList) {
				if (instance != null) {
					// Only the CRM object component is processed; instances with any other
					// component id are skipped.
					if ("WACRMOBJECT".equals(instance.getComponentid())) {
						List<Action> list = instance.getActions().getActions();
						for (Action action : list) {
							if (action != null) {
								if ("getCRMObject".equals(action.getActiontype())) {
									ResResultVO resresulttags = action.getResresulttags();
									if (resresulttags != null) {
										// Flag 0 is success; the default branch does nothing, and
										// the error message is shown after the switch.
										int flag = resresulttags.getFlag();
										String desc = resresulttags.getDesc();
										switch (flag) {
										case 0://成功
											// The previously built detail section is dropped
											// before new data is filled in; the class-list and
											// summary branches do the same.
											activity.detailSection = null;
											List<ServiceCodeRes> servcieCodeRes = resresulttags.getServcieCodesRes().getScres();
											for (ServiceCodeRes serviceCodeRes : servcieCodeRes) {
												ResDataVO resdata = serviceCodeRes.getResdata();
												if (resdata != null) {
													List<Object> objList = resdata.getList();
													for (Object obj : objList) {
														if (obj != null) {
															if(obj instanceof CRMObject){
																if(((CRMObject) obj).getGroups()!=null){
																	for (WAGroup group : ((CRMObject) obj).getGroups()) {
																		// Groups are appended to the existing list,
																		// including a null entry, before the null check
																		// skips scanning that group's rows.
																		activity.componentContext.groups.add(group);
																		if(group==null) continue;
																		List<RowVO> arrayList2 = group.getRow();
																		for (RowVO rowVO : arrayList2) {
																			// Matches a row whose first item's first value is
																			// "编码", compared ignoring case. The second item's
																			// first value then becomes extraText, and the last
																			// matching row wins. For example, items
																			// [["编码"],["C001"]] set extraText to "C001".
																			if(rowVO!=null && rowVO.getItem()!=null 
																					&& rowVO.getItem().get(0).getValue()!=null
																					&& rowVO.getItem().get(0).getValue().get(0)
																					.equalsIgnoreCase("编码")){
																				activity.extraText = rowVO.getItem().get(1).getValue().get(0);
																			}
																		}
																	}
																}
																
																// When the reply holds several CRMObject entries,
																// the fields keep the values of the last one.
																activity.className = ((CRMObject) obj).getClassname();
																activity.objectTitle = ((CRMObject) obj).getName();
																activity.objectId = ((CRMObject) obj).getObjectid();
																// classType gets the same value as objectTitle, the
																// object's name.
																activity.classType = ((CRMObject) obj).getName();
																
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
											activity.showMsgDialog(desc, true);
										}
									}
								} else if ("getCRMRelatedCreationClassList".equals(action.getActiontype())) {
									ResResultVO resresulttags = action.getResresulttags();
									if (resresulttags != null) {
										int flag = resresulttags.getFlag();
										String desc = resresulttags.getDesc();
										switch (flag) {
										case 0://成功
											activity.detailSection = null;
											List<ServiceCodeRes> servcieCodeRes = resresulttags.getServcieCodesRes().getScres();
											for (ServiceCodeRes serviceCodeRes : servcieCodeRes) {
												ResDataVO resdata = serviceCodeRes.getResdata();
												List<Object> objList = resdata.getList();
												for (Object obj : objList) {
													if (obj != null) {
														if (obj instanceof ClassList) {
															// The last ClassList in the reply replaces any
															// earlier one.
															activity.creationClassList= (ClassList) obj;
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
								} else if ("getCRMRelatedClassList".equals(action.getActiontype())) {
									ResResultVO resresulttags = action.getResresulttags();
									if (resresulttags != null) {
										int flag = resresulttags.getFlag();
										String desc = resresulttags.getDesc();
										switch (flag) {
										case 0://成功
											activity.detailSection = null;
											List<ServiceCodeRes> servcieCodeRes = resresulttags.getServcieCodesRes().getScres();
											for (ServiceCodeRes serviceCodeRes : servcieCodeRes) {
												ResDataVO resdata = serviceCodeRes.getResdata();
												List<Object> objList = resdata.getList();
												for (Object obj : objList) {
													if (obj != null) {
														if (obj instanceof ClassList) {
															// Same pattern as the creation list: the last
															// ClassList found becomes relatedClassList.
															activity.relatedClassList = (ClassList) obj;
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
								} else if ("getCRMSubObjectSummary".equals(action.getActiontype())) {
										ResResultVO resresulttags = action.getResresulttags();
										if (resresulttags != null) {
											int flag = resresulttags.getFlag();
											String desc = resresulttags.getDesc();
											switch (flag) {
											case 0://成功
												activity.detailSection = null;
												List<ServiceCodeRes> servcieCodeRes = resresulttags.getServcieCodesRes().getScres();
												for (ServiceCodeRes serviceCodeRes : servcieCodeRes) {
													ResDataVO resdata = serviceCodeRes.getResdata();
													List<Object> objList = resdata.getList();
													for (Object obj : objList) {
														if (obj != null) {
															if (obj instanceof SummaryList) {
																SummaryList  result2 = (SummaryList) obj;
																List<Summary> items = result2.getItems();
																if(items!=null){
																	for (Summary summary : items) {
																		// One holder per summary keeps its class id, name
																		// and count. Holders are appended to the singleton's
																		// list, which this method never clears, so entries
																		// from earlier replies remain.
																		ObjectKeyHolder objectKeyHolder = new ObjectKeyHolder();
																		objectKeyHolder.setAll(summary.getClassid(),summary.getName(), summary.getCount());
																		DetailLineCache.getInstance().getSummaryItems().add(objectKeyHolder);
																	}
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
								} else if ("getCRMObjectAttachmentList".equals(action.getActiontype())) {
									ResResultVO resresulttags = action.getResresulttags();
									if (resresulttags != null) {
										int flag = resresulttags.getFlag();
										String desc = resresulttags.getDesc();
										switch (flag) {
										case 0://成功
											List<ServiceCodeRes> servcieCodeRes = resresulttags.getServcieCodesRes().getScres();
											for (ServiceCodeRes serviceCodeRes : servcieCodeRes) {
												ResDataVO resdata = serviceCodeRes.getResdata();
												List<Object> objList = resdata.getList();
												for (Object obj : objList) {
													if (obj != null) {
														// 获取附件列表成功
														if (obj instanceof AttachmentListVO) {
															List<AttachmentVO> attachmentlist = ((AttachmentListVO) obj).getAttachmentlist();
															// Stays null when the attachment list is null, and
															// that null is still added to relatedObjectList; the
															// size log then prints 0.
															ObjectGroup colttionObject = null;
															if (attachmentlist != null) {
																colttionObject = new ObjectGroup();
																List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
																for (AttachmentVO attachmentVO : attachmentlist) {
																	// Each attachment becomes a map from eight fixed
																	// keys to its string fields; a field the server left
																	// null is stored as a null value.
																	Map<String, String> data = new HashMap<String, String>();
																	//声明附件中所包含的字段
																	String fileid = attachmentVO.getFileid();
																	String filesize = attachmentVO.getFilesize();
																	String filename = attachmentVO.getFilename();
																	String filetype = attachmentVO.getFiletype();
																	String downflag = attachmentVO.getDownflag();
																	String creater = attachmentVO.getCreater();
																	String createtime = attachmentVO.getCreatetime();
																    String lock = attachmentVO.getLock();
																	data.put("fileid", fileid);
																	data.put("filesize", filesize);
																	data.put("filename", filename);
																	data.put("filetype", filetype);
																	data.put("downflag", downflag);
																	data.put("creater", creater);
																	data.put("createtime", createtime);
																	data.put("lock", lock);
																	// String.valueOf turns a null field into the text
																	// "null" for the debug log.
																	Log.d("fileid", String.valueOf(fileid));
																	Log.d("filesize", String.valueOf(filesize));
																	Log.d("filename", String.valueOf(filename));
																	Log.d("filetype", String.valueOf(filetype));
																	Log.d("downflag", String.valueOf(downflag));
																	Log.d("creater", String.valueOf(creater));
																	Log.d("createtime", String.valueOf(createtime));
																	Log.d("lock", String.valueOf(lock));
																	rows.add(data);
																}
																// Rows are set once, after every attachment has been
																// converted.
																colttionObject.setRows(rows);
															}
															
															// Each AttachmentListVO in the reply adds one more
															// entry, so several lists produce several groups.
															activity.relatedObjectList.add(colttionObject);
															Log.d("附件列表的大小",""+(colttionObject != null ? colttionObject.getRows().size() : 0));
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
								}else if("getWorkflowFlag".equals(action.getActiontype())){
									ResResultVO resresulttags = action.getResresulttags();
									if (resresulttags != null) {
										int flag = resresulttags.getFlag();
										String desc = resresulttags.getDesc();
										switch (flag) {
										case 0://成功
											
											// Unlike the other actions, this result comes from
											// getResultObject rather than the service code list.
											// The Flag's value both sets submitFlag and drives
											// which bottom buttons are shown.
											Flag obj = (Flag)resresulttags.getResultObject();
											activity.submitFlag = obj.getValue();
											activity.refreshBottomButtons(activity.submitFlag);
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
							// Runs once per matching instance after all its actions, so the screen
							// reflects every field set above. It runs even if every action failed.
							activity.refreshView();
							activity.buildLineItems();
					    }
					} 
				}
			}

	
		}
	}
	@Override
	public void onFailure(ComponentResult result) {
		// Failure only closes the progress dialog; no message is shown and no field changes.
		activity.progressDialog.dismiss();
	}

}
