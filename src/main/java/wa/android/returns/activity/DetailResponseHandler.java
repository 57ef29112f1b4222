/*
 * Parses server replies for the returns detail page into fields of ReturnsDetailActivity.
 * Components are walked in order. The view component carries a detail action, which fills
 * orderCode, rowCount and detailGroups, and an attachment list action, which rebuilds attachments.
 * The "WASADISPATCHRETURN" component carries the auth id action, which sets authCode. fillDetails
 * runs after the view component's actions are read, and only when the detail action reported flag
 * 0, so the page is drawn once with all groups in place.
 */
package wa.android.returns.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.dispatch.DispatchDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class DetailResponseHandler implements ServiceActivity.ResponseCallback {
	final ReturnsDetailActivity activity;
	DetailResponseHandler(ReturnsDetailActivity activity) {this.activity=activity;}


	@Override
	public void onFailure(ComponentResult result) {
		Logger2.log('d', ReturnsDetailActivity.class,
				"ReturnsDetailActivity fail responsed");
		activity.progressDialog.dismiss();
	}


	@Override
	public void onSuccess(ComponentResult result) {
		// Dismissed before any parsing, so the dialog closes even when the reply is empty and the
		// method returns early.
		activity.progressDialog.dismiss();
		int flag;
		String desc;
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null) {
			activity.toastMsg("componentinstancesVO in resResultVO is null ! ");
			return;
		}
		for (WAComponentInstanceVO compoentVo : componentinstancesVO
				.getWaci()) {
			if (compoentVo != null
					&& "WASADISPATCHRETURNVIEW".equals(compoentVo
							.getComponentid())) {
				// Only a successful detail action sets this; an attachment-only or failed reply
				// does not redraw the page.
				boolean isNeedUpdate = false;
				List<Action> vo = compoentVo.getActions().getActions();
				for (Action actionVo : vo) {
					if (actionVo != null
							&& ServiceMethods.getDispatchReturnDetailMethod
									.equals(actionVo.getActiontype())) {
						ResResultVO resResultVO = actionVo.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ReturnsDetailActivity.class,
									"resResultVO is null ! ");
						} else {
							flag = resResultVO.getFlag();
							desc = resResultVO.getDesc();
							// Flag 0 is success; any other flag skips parsing and, further down,
							// shows the server description.
							switch (flag) {
							case 0:
								
								List<ServiceCodeRes> scresList = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes scresElement : scresList) {
									ResDataVO resdata = scresElement.getResdata();
									List<Object> listop = resdata.getList();
									for (Object mobImpl : listop) {
										if (mobImpl != null
												&& mobImpl instanceof DispatchDetailVO) {
											// Every DispatchDetailVO in the reply overwrites
											// orderCode and rowCount, so with several the last one
											// wins, while each one's groups are appended.
											activity.orderCode =((DispatchDetailVO)mobImpl).getDispatchcode();
											activity.rowCount = ((DispatchDetailVO)mobImpl).getLinenum();
										// Each group becomes one list of key/value rows, added to
										// detailGroups in the order the reply gives them.
										for(WAGroup group:((DispatchDetailVO)mobImpl).getContentlist()){
											if(group!=null){
												List<RowVO> rowList = group.getRow();
												List<OPListItemViewData> list = new ArrayList<OPListItemViewData>();
												
												// A group with no rows adds no list, so detailGroups
												// gets one entry per non-empty group.
												if(rowList!=null&&rowList.size()>0){
												for(RowVO row:rowList){
													OPListItemViewData item = new OPListItemViewData();
													
													// Each row is read as a pair: the first value of
													// item 0 is the label and the first value of item 1
													// is the shown value, so a row needs at least two
													// items.
													String key = (String) ((ItemVO) row.getItem().get(0)).getValue().get(0);
													String value = (String) ((ItemVO) row.getItem().get(1)).getValue().get(0);
													
													item.setKeyValue(key, value);
													item.setMode(((ItemVO) row.getItem().get(1)).getMode());
													// A value in "refer" mode keeps its refer id and
													// type so a tap can open the referenced record; it
													// is linkable only when the value is non-empty, so a
													// value of "" stays plain text.
													if(((ItemVO) row.getItem().get(1)).getMode().equals("refer")){
														//将是否可以链接，链接详细属性类型，链接详细属性Id设置进OPListItemViewData
														item.setLinkable((value!=null&&!value.equals(""))?true:false);
														item.setReferId(((ItemVO) row.getItem().get(1)).getReferid());
														item.setReferType(((ItemVO) row.getItem().get(1)).getRefertype());
													}
													list.add(item);
												}
												activity.detailGroups.add(list);
												}
											}
										}
										}
									}
								}
								// Set after the loops, so a successful reply without any
								// DispatchDetailVO still triggers fillDetails.
								isNeedUpdate = true;
								break;
							default: break;
							}
							// Only a failed reply whose description is not blank opens the message
							// dialog.
							if (flag != 0 && !"".equalsIgnoreCase(desc.trim())) {
								activity.showMsgDialog(desc, true);
							}
						}
					}
					if(actionVo != null
							&& ServiceMethods.getDispatchReturnAttachmentListMethod
									.equals(actionVo.getActiontype())){
						ResResultVO resResultVO = actionVo.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ReturnsDetailActivity.class,
									"resResultVO is null ! ");
						} else {
							// Cleared as soon as a result tag arrives, before the flag is checked,
							// so a failed attachment reply leaves the list empty rather than
							// holding old entries.
							activity.attachments.clear();
							flag = resResultVO.getFlag();
							desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								
								List<ServiceCodeRes> scresList = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes scresElement : scresList) {
									ResDataVO resdata = scresElement.getResdata();
									List<Object> listop = resdata.getList();
									for (Object mobImpl : listop) {
										if (mobImpl != null&& mobImpl instanceof AttachmentListVO) {
											if(((AttachmentListVO) mobImpl).getAttachmentlist()!=null){
											for( AttachmentVO attachmentVo: ((AttachmentListVO) mobImpl).getAttachmentlist()){
												OPListItemViewData item = new OPListItemViewData();
												// Each AttachmentVO becomes one item holding name,
												// size, type, download flag and file id;
												// AttachmentLabelClickListener later hands this list
												// to the attachment screen.
												item.setAttachment(attachmentVo.getFilename(), attachmentVo.getFilesize(), attachmentVo.getFiletype(), attachmentVo.getDownflag(), attachmentVo.getFileid());
												activity.attachments.add(item);
											}
											}
										}
									}
								}
								break;
							default: break;
							}
							// A non-blank description, even on success, is only logged as a
							// warning; unlike the detail action, nothing is shown to the user.
							if (!"".equalsIgnoreCase(desc.trim())) {
								Logger2.log(
										'w',
										ReturnsDetailActivity.class,
										"unknown error happend when getDispatchAttachentList");
							}
						}
					}
				}
				if (isNeedUpdate)
					activity.fillDetails();
			}else if(compoentVo!=null&&"WASADISPATCHRETURN".equals(compoentVo.getComponentid())){
				List<Action> vo = compoentVo.getActions().getActions();
				for (Action actionVo : vo) {
					if (actionVo != null
							&& ServiceMethods.getModifyAuthIDMethod
									.equals(actionVo.getActiontype())) {
						ResResultVO resResultVO = actionVo.getResresulttags();
						if (resResultVO == null) {
							// A missing result tag skips just this action, without the log entry
							// the view branch writes.
							continue;
						} else {
							flag = resResultVO.getFlag();
							desc = resResultVO.getDesc();
							switch (flag) {
							case 0:
								
							{   
							Object dataValueO=resResultVO.getResultObject();
							DataValue resultObject=(DataValue)dataValueO;
							activity.authCode=resultObject.getValue();
							}
								
								break;
							default: break;
							}
						}
					}
				}
			}
		}
	
	}

}
