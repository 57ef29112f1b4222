/*
 * Fills the order detail activity from the server's combined reply and then asks it to render.
 * Inside component WA00016, the order detail action supplies the order code, line count and
 * grouped label/value rows. The attachment list action in the same component rebuilds the
 * attachment items and their count, and renderDetail runs after all WA00016 actions are read.
 * Inside component WASAORDER, the modify-auth-id action supplies authCode. Only results with flag
 * 0 change activity state, apart from clearing attachments, and both callbacks dismiss the
 * progress dialog first.
 */
package wa.android.order.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.order.OrderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class OrderDetailResponseCallback implements ServiceActivity.ResponseCallback {
	final OrderDetailActivity activity;
	
	OrderDetailResponseCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult resultVO) {
		// Dismissing first means the dialog closes even when the reply holds no instances.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = resultVO
				.getInstances();
		if (componentinstancesVO == null) {
			return;
		}
		List<WAComponentInstanceVO> componentinstances = componentinstancesVO
				.getWaci();
		Iterator<WAComponentInstanceVO> iterator = componentinstances
				.iterator();
		while (iterator.hasNext()) {
			WAComponentInstanceVO componentinstance = iterator.next();
			if (componentinstance == null) {
				continue;
			}
			if ("WA00016".equals(componentinstance.getComponentid())) {
				List<Action> actionList = componentinstance.getActions().getActions();
				Iterator<Action> actionit = actionList.iterator();
				while (actionit.hasNext()) {
					Action action = actionit.next();
					if (action == null) {
						continue;
					}
					// Actions are matched by their action type string against ServiceMethods
					// names; actions of any other type in the instance are ignored.
					if (ServiceMethods.getOrderDetailMethod.equals(action
							.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						if (resResultVO == null) {
							continue;
						}
						int flag = resResultVO.getFlag();
						String errorMessage = resResultVO.getDesc();
						switch (flag) {
						case 0:
							List<ServiceCodeRes> servicecodeList = resResultVO
									.getServcieCodesRes().getScres();
							Iterator<ServiceCodeRes> servicecodeit = servicecodeList
									.iterator();
							while (servicecodeit.hasNext()) {
								ServiceCodeRes servicecode = servicecodeit
										.next();
								List<Object> valueList = servicecode
										.getResdata().getList();
								for (Object o : valueList) {
									if (o == null
											|| !(o instanceof OrderDetailVO)) {
										continue;
									}
									activity.orderCode = ((OrderDetailVO) o)
											.getOrdercode();
									// The line count is stored as rowCount, which the row screen
									// later receives as its line number.
									activity.rowCount = ((OrderDetailVO) o)
											.getLinenum();
									List<WAGroup> contentlist = ((OrderDetailVO) o)
											.getContentlist();
									// Each non-null group with rows becomes one list of items
									// appended to detailGroups; this method only adds to that list
									// and never clears it.
									for (WAGroup content : contentlist) {
										if (content == null
												|| (ArrayList<RowVO>) content
														.getRow() == null) {
											continue;
										}
										ArrayList<RowVO> contentDetail = (ArrayList<RowVO>) content
												.getRow();
										List<OPListItemViewData> items = new ArrayList<OPListItemViewData>();
										for (RowVO row : contentDetail) {
											OPListItemViewData child = new OPListItemViewData();
											// Each row is read by position: item 0's first value
											// is the label, and item 1's first value and mode
											// describe the value. For example, items ["Amount"]
											// and ["120", mode "refer"] give the label Amount and
											// the value 120 in refer mode.
											String name = row.getItem().get(0)
													.getValue().get(0);
											String nameValue = row.getItem()
													.get(1).getValue().get(0);
											String referMode = row.getItem()
													.get(1).getMode();									
											child.setNameValue(name, nameValue);
											child.setMode(referMode);
											// A value in refer mode also keeps the refer id and
											// refer type of the record it names.
											if (row.getItem().get(1).getMode()
													.equals("refer")) {
												child.setRefer(true);
												String referId = row.getItem()
														.get(1).getReferid();
												child.setReferId(referId);
												String referType = row
														.getItem().get(1)
														.getRefertype();
												child.setReferType(referType);
												}
											items.add(child);
										}
										activity.detailGroups.add(items);
									}	
								}
							}
							break;
						}
						if (!"".equalsIgnoreCase(errorMessage.trim())) {	
						}
					} else if (action != null
							&& ServiceMethods.getAttachmentListMethod
									.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						if (resResultVO == null) {
							continue;
						}
						// Attachments are cleared as soon as a result object exists, before the
						// flag is checked. A non-zero flag therefore leaves the list empty while
						// attachmentCount keeps its previous value.
						activity.attachmentItems.clear();
						int flag = resResultVO.getFlag();
						resResultVO.getDesc();
						switch (flag) {
						case 0:

							List<ServiceCodeRes> servicecodeList = resResultVO
									.getServcieCodesRes().getScres();
							Iterator<ServiceCodeRes> servicecodeit = servicecodeList
									.iterator();
							while (servicecodeit.hasNext()) {
								ServiceCodeRes servicecode = servicecodeit
										.next();
								List<Object> valueList = servicecode
										.getResdata().getList();
								for (Object o : valueList) {
									if (o == null
											|| !(o instanceof AttachmentListVO)
											|| ((AttachmentListVO) o)
													.getAttachmentlist() == null) {
										continue;
									}

									ArrayList<AttachmentVO> as = ((AttachmentListVO) o)
											.getAttachmentlist();
									for (AttachmentVO attachment : as) {
										OPListItemViewData item = new OPListItemViewData();
										item.setAttachment(attachment.getFilename(),
												attachment.getFilesize(), attachment.getFiletype(), attachment.getDownflag(), attachment.getFileid());
										activity.attachmentItems.add(item);
									}
									// The count is recomputed after each attachment list object,
									// so it ends as the total across all of them.
									activity.attachmentCount = activity.attachmentItems
											.size();
								}

							}
							break;
						}
					}
				}
				// renderDetail is called once per WA00016 instance, even when neither action was
				// present or succeeded.
				activity.renderDetail();
			} else if (componentinstance != null
					&& "WASAORDER".equals(componentinstance.getComponentid())) {
				List<Action> actionList = componentinstance.getActions().getActions();
				Iterator<Action> actionit = actionList.iterator();
				while (actionit.hasNext()) {
					Action action = actionit.next();
					if (action == null) {
						continue;
					}
					if (ServiceMethods.getModifyAuthIDMethod.equals(action.getActiontype())) {
						ResResultVO resResultVO = action.getResresulttags();
						if (resResultVO == null) {
							continue;
						}
						int flag = resResultVO.getFlag();
						resResultVO.getDesc();
						switch (flag) {
						case 0:
							// The result object is cast to DataValue, and its value replaces
							// authCode.
							DataValue dv = (DataValue) resResultVO
									.getResultObject();
							activity.authCode = dv.getValue();
							break;
						}
					} 
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult resultVO) {
		activity.progressDialog.dismiss();
	}

}
