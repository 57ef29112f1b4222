/*
 * Parses the combined reply for the task detail screen and fills TaskDetailActivity's fields.
 * Within the WA00002 component, each action type carries one part: the bill (title, header fields,
 * grid rows), the available actions, or the attachment list. A WACRMOBJECT component yields the
 * related-class list. onSuccess ends by dismissing the progress dialog and calling refreshViews,
 * so the view reads whatever fields were set or cleared; a reply without instances shows a toast
 * first. Failure only dismisses the progress dialog.
 */
package wa.android.task.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ChildRowVO;
import nc.vo.wa.component.struct.DataVO;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.taskcenter.TaskActionListVO;
import nc.vo.wa.component.taskcenter.TaskBillVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.task.data.TaskDetail;
import wa.android.task.data.TaskInfo;
import wa.component.ComponentResult;

/**
 * 网络请求响应处理器
 * 
 */
class TaskDetailResponseHandler implements ServiceActivity.ResponseCallback {

	final TaskDetailActivity activity;

	TaskDetailResponseHandler(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result != null && result.getInstances() != null) {
			List<WAComponentInstanceVO> waci = result.getInstances().getWaci();
			if (waci != null) {
				for (WAComponentInstanceVO waComponentInstanceVO : waci) {
					// Every component id is written to the error log, including ids that match no
					// branch.
					Log.e("waComponentInstanceVO", waComponentInstanceVO.getComponentid());
					if ("WA00002".equals(waComponentInstanceVO.getComponentid())) {
						for (Action action : waComponentInstanceVO.getActions().getActions()) {
							if (ServiceMethods.getTaskBillMethod.equals(action.getActiontype())) {
								ResResultVO resresulttags = action.getResresulttags();
								// taskDetail is cleared before the flag is checked. A failed or
								// empty bill reply therefore leaves it null for refreshViews.
								activity.taskDetail = null;
								if (resresulttags != null) {
									if (resresulttags.getFlag() == 0) {
										// Only the first service code result is read.
										ServiceCodeRes scres = (ServiceCodeRes) resresulttags.getServcieCodesRes().getScres().get(0);
										ResDataVO resdata = scres.getResdata();
										// An empty or missing data list leaves taskDetail null.
										if (resdata != null && resdata.getList() != null && resdata.getList().size() > 0) {
											TaskBillVO data = null;
											try {
												// If the first element is not a TaskBillVO, the
												// exception is printed and the break leaves the
												// action loop. Later actions of this component, such
												// as actions or attachments, are then not parsed,
												// and taskDetail stays null.
												data = (TaskBillVO) resdata.getList().get(0);
											} catch (Exception e) {
												e.printStackTrace();
												break;
											}
											activity.taskDetail = new TaskDetail();
											String title = data.getTitle();
											activity.taskDetail.setTitle(title);
											String rowcnt = data.getRowcnt();
											// The bill's row count string is stored as the
											// summary.
											activity.taskDetail.setSummary(rowcnt);
											List<RowVO> listrow = data.getListrow();
											if (listrow != null) {
												// Header fields keep their row order in the
												// LinkedHashMap. Each row's label comes from the
												// first value of item 0 and its value from the first
												// value of item 1.
												Map params = new LinkedHashMap();
												Iterator<RowVO> iterator = listrow.iterator();
												while (iterator.hasNext()) {
													RowVO rowVo = iterator.next();
													List item = rowVo.getItem();
													ItemVO itemVo = (ItemVO) item.get(0);
													List list = itemVo.getValue();
													String key = (String) list.get(0);
													ItemVO itemVo2 = (ItemVO) item.get(1);
													List list2 = itemVo2.getValue();
													String value3 = (String) list2.get(0);
													// The map size is appended after "<" so that
													// repeated labels do not overwrite each other. For
													// example, a third row labelled "Amount", with two
													// entries already in the map, is stored under
													// "Amount<2".
													String key2 = key + "<" + params.size();
													params.put(key2, value3);
												}
												activity.taskDetail.setParams(params);

											}
											DataVO dataVO = data.getData();
											// When the bill has a data grid, each grid row becomes
											// a list. Its first entry is {"title", first item
											// value}, followed by one {key, value} pair per child
											// row.
											if (dataVO != null && dataVO.getRow() != null) {
												List dataStrings = new ArrayList();
												List<RowVO> row = dataVO.getRow();
												List<ChildRowVO> child;
												if (row != null) {
													// The total records the full row count even though
													// at most 200 rows are kept below.
													activity.taskDetail.setTotal(row.size());
													int count = 1;
													Iterator<RowVO> iterator = row.iterator();
													while (iterator.hasNext()) {
														RowVO rowVo = iterator.next();
														List item = rowVo.getItem();
														ItemVO itemVo = (ItemVO) item.get(0);
														List list = itemVo.getValue();
														String key = (String) list.get(0);
														child = rowVo.getChild();
														List dataChild = new ArrayList();
														dataChild.add(new String[] {"title", key});
														if (child != null) {
															for (ChildRowVO childRowVo : child) {
																List childItem = childRowVo.getItem();
																ItemVO childItemVo1 = (ItemVO) childItem.get(0);
																List childlist1 = childItemVo1.getValue();
																String childKey = (String) childlist1.get(0);

																ItemVO childItemVo2 = (ItemVO) childItem.get(1);
																List childlist2 = childItemVo2.getValue();
																String childValue = (String) childlist2.get(0);
																dataChild.add(new String[] {childKey, childValue});
															}
														}
														dataStrings.add(dataChild);
														count++;
														// 最多显示200行
														if (count > 200) {
															break;
														}
													}
													activity.taskDetail.setGrid(dataStrings);
												}
												// continue skips the listrow fallback below and
												// moves on to the next action of this component.
												continue;
											}
											// Without a data grid, the children of all listrows
											// are flattened into one list of pairs.
											List<RowVO> row1 = data.getListrow();
											List dataStrings = new ArrayList();
											List dataChild = new ArrayList();
											if (row1 != null) {
												Iterator<RowVO> iterator = row1.iterator();
												while (iterator.hasNext()) {
													RowVO rowVo = iterator.next();
													List<ChildRowVO> child2 = rowVo.getChild();
													if (child2 != null) {
														for (ChildRowVO childRowVo : child2) {
															List childItem = childRowVo.getItem();
															ItemVO childItemVo1 = (ItemVO) childItem.get(0);
															List childlist1 = childItemVo1.getValue();
															String childKey = (String) childlist1.get(0);

															ItemVO childItemVo2 = (ItemVO) childItem.get(1);
															List childlist2 = childItemVo2.getValue();
															String childValue = (String) childlist2.get(0);
															dataChild.add(new String[] {childKey, childValue});
														}
													}
												}
												// The grid then holds that single list. When listrow
												// is null the grid is an empty list.
												dataStrings.add(dataChild);
											}
											activity.taskDetail.setGrid(dataStrings);
										}

									} else {
										// A non-zero flag shows the server's description and
										// leaves taskDetail null.
										activity.toastMsg(resresulttags.getDesc());
									}
								}
							} else if (ServiceMethods.getTaskActionMethod.equals(action.getActiontype())) {
								ResResultVO resresulttags = action.getResresulttags();
								if (resresulttags != null) {
									if (resresulttags.getFlag() == 0) {
										ServiceCodeRes scres = (ServiceCodeRes) resresulttags.getServcieCodesRes().getScres().get(0);
										ResDataVO resdata = scres.getResdata();
										if (resdata != null && resdata.getList() != null && resdata.getList().size() > 0) {
											TaskActionListVO data = (TaskActionListVO) resdata.getList().get(0);
											// actionList is replaced only for a flag-0 reply with
											// data; otherwise it keeps its previous value.
											activity.actionList = data.getAction();
										}
									} else {
										activity.toastMsg(resresulttags.getDesc());
									}
								}
							} else if (ServiceMethods.getMessageAttachmentListMethod.equals(action.getActiontype())) {
								ResResultVO resresulttags = action.getResresulttags();
								if (resresulttags != null) {
									int flag = resresulttags.getFlag();
									switch (flag) {
									case 0:
										ServiceCodeRes scres = (ServiceCodeRes) resresulttags.getServcieCodesRes().getScres().get(0);
										ResDataVO resdata = scres.getResdata();
										if (resdata != null && resdata.getList() != null && resdata.getList().size() > 0) {
											AttachmentListVO attachmentListVO = (AttachmentListVO) resdata.getList().get(0);
											List<AttachmentVO> attachmentlist = attachmentListVO.getAttachmentlist();
											if (attachmentlist != null) {
												// The attachment list is rebuilt only when the reply
												// contains one; otherwise the previous list is kept.
												activity.attachmentList = new ArrayList<TaskInfo>();
												for (AttachmentVO attachmentVO : attachmentlist) {
													TaskInfo attachment = new TaskInfo();
													String downflag = attachmentVO.getDownflag();
													int noticetype;
													// A missing download flag counts as 0. Any other
													// value is parsed as an integer, so a non-numeric
													// string throws NumberFormatException here.
													if (downflag == null)
														noticetype = 0;
													else
														noticetype = Integer.valueOf(downflag);// 是否下载
													// Attachment data is stored through general-purpose
													// TaskInfo setters, so code reading attachmentList
													// must use the same field mapping.
													attachment.setCount(noticetype);
													attachment.setRemark(attachmentVO.getFileid());// fileid
													attachment.setAuthor(attachmentVO.getFilesize());// filesize
													attachment.setPath(attachmentVO.getFiletype());// filetype
													attachment.setTitle(attachmentVO.getFilename());// fileName
													activity.attachmentList.add(attachment);
												}
											}
										}
										break;
									// Non-zero flags for attachments are ignored without a toast,
									// unlike the bill and action replies.
									default:

										break;
									}

								}
							}
						}
					} else if ("WACRMOBJECT".equals(waComponentInstanceVO.getComponentid())) {
						// parseRelatedClassList receives the whole instances object, not just this
						// component.
						activity.relatedClassList = activity.parseRelatedClassList(result.getInstances());
					}
				}
			}

		} else {
			activity.toastMsg("\u6ca1\u6709\u8bf7\u6c42\u5230\u6570\u636e");
		}
		// Runs after every component is processed and also after the empty-reply toast.
		activity.progressDialog.dismiss();
		activity.refreshViews();
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

}
