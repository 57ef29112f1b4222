/*
 * Handles the reply for a dispatch product's detail page, which can carry two actions inside the
 * WASADISPATCHVIEW component. The detail action (getDispatchProductDetailMethod) becomes sections:
 * each WAGroup with rows turns into one list of items in activity.sections, and then showSections
 * runs. The attachment-list action fills activity.items with attachment rows and sets
 * attachmentCount. That same items list is what ShipmentAttachmentOpenListener hands to the
 * attachment screen. Both callbacks dismiss progressHelper before anything else.
 */
package wa.android.shipments.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.AttachmentListVO;
import nc.vo.wa.component.common.AttachmentVO;
import nc.vo.wa.component.dispatch.DispatchProductDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.conponets.attachment.AttachmentDetailActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ShipmentProDetailResponseListener implements ServiceActivity.ResponseCallback {

	final ShipmentProDetailActivity activity;

	ShipmentProDetailResponseListener(ShipmentProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressHelper.dismiss();
		WAComponentInstancesVO waCmpInsVO = result.getInstances();
		if (waCmpInsVO == null) {
			Logger2.log('e',ShipmentProDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
			return;
		}
		List<?> waCmpInsVOList = waCmpInsVO.getWaci();
		// Get componentInstance list from result
		for (Object waCmpInsVOItem : waCmpInsVOList) {
			if (waCmpInsVOItem != null	&& "WASADISPATCHVIEW".equals(((WAComponentInstanceVO) waCmpInsVOItem).getComponentid())) {
				// Get ActionList
				List<Action> actionList = ((WAComponentInstanceVO) waCmpInsVOItem).getActions().getActions();
				// Find Action
				for (Action actionItem : actionList) {
					// Both action-type checks run for every action, so a single reply can fill the
					// sections and the attachments in one pass.
					if (actionItem != null	&& ServiceMethods.getDispatchProductDetailMethod.equals(actionItem.getActiontype())) {
						ResResultVO resResultVO = actionItem.getResresulttags();
						// A missing tag here is logged, and the action still reaches the
						// attachment-list check below instead of being skipped with continue.
						if (resResultVO == null) {
							Logger2.log('e',ShipmentProDetailActivity.class, "resResultVO is null ! ");
						} else {
							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							String style = null;
							switch (flag) {
							case 0:
								// Begin success flag
								// Get service code list from result
								List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
								for (ServiceCodeRes scrItem : servicecodeList) {
									// Get data list from service code
									List<?> dataList = scrItem.getResdata().getList();
									for (Object dataItem : dataList) {
										if (dataItem !=null&& dataItem instanceof DispatchProductDetailVO) {
											// Deal with data list
											List<WAGroup> waGroupList = ((DispatchProductDetailVO) dataItem).getContentlist();
											for (WAGroup waGroupItem : waGroupList) {
												// A group without rows gives no section. The group
												// name becomes the category of each of its rows; for
												// example, group "Basic" with three rows yields one
												// section of three items, each with category
												// "Basic".
												if (waGroupItem.getRow()!=null) {
													List<OPListItemViewData> sectionItems = new ArrayList<OPListItemViewData>();
													String sectionTitle = waGroupItem.getGroupname();
													List<RowVO> listRows = (List<RowVO>) waGroupItem.getRow();
													// Deal with section row data
													for (RowVO rowVO : listRows) {
														OPListItemViewData rowItem = new OPListItemViewData();
														style = rowVO.getStyle();
														rowItem.setStyle(style);
														rowItem.setCategory(sectionTitle);
														// Only styles sectionTypes[0] and sectionTypes[1] get a
														// title and content, both from the first values of
														// items 0 and 1. A row with any other style is still
														// added, holding only its key and category.
														if(ShipmentProDetailActivity.sectionTypes[0].equals(style)){
															List<ItemVO> itemVos = rowVO.getItem();
															rowItem.setTitleAndContent((String) itemVos.get(0).getValue().get(0), (String) itemVos.get(1).getValue().get(0));
														}else if(ShipmentProDetailActivity.sectionTypes[1].equals(style)){
															List<ItemVO> itemVos = rowVO.getItem();
															rowItem.setTitleAndContent((String) itemVos.get(0).getValue().get(0), (String) itemVos.get(1).getValue().get(0));
														}
														sectionItems.add(rowItem);
													}
													activity.sections.add(sectionItems);
												}
											}
										}
									}
								}// end success flag
								// Runs after every group of this action is processed, even when no
								// section was added.
								activity.showSections();
								break;
							default:
								break;
							}
							// A blank description is logged as a warning whatever the flag,
							// success included.
							if ("".equalsIgnoreCase(desc.trim())) {
								Logger2.log('w', ShipmentProDetailActivity.class, "unknown error happend when getOrderProductDetail");
							}
						}

					}
					// This check is independent of the detail check above, so it is tested for the
					// same action as well.
					if (actionItem != null	&& ServiceMethods.getDispatchProductAttachmentListMethod.equals(actionItem.getActiontype())) {
						ResResultVO resResultVO = actionItem.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', AttachmentDetailActivity.class, "resResultVO is null ! ");
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch (flag) {
						case 0:

							// Begin success flag
							// Get service code list from result
							List<ServiceCodeRes> servicecodeList = resResultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes scrItem : servicecodeList) {
								// Get data list from service code
								List<?> dataList = scrItem.getResdata().getList();
								for (Object dataItem : dataList) {
									if (dataItem != null
											&& dataItem instanceof AttachmentListVO) {
										// Get attachmentList
										List<AttachmentVO> attachmentList = ((AttachmentListVO) dataItem).getAttachmentlist();
										// A null attachment list is skipped. Otherwise each file's
										// name, size, type, download flag and id go into one
										// attachment row. attachmentCount is then set to the whole
										// size of activity.items, so rows already in the list are
										// counted too; for example, 2 earlier rows plus 3 files
										// give 5.
										if (((AttachmentListVO) dataItem).getAttachmentlist() != null) {
											for (AttachmentVO attachmentItem : attachmentList) {
												OPListItemViewData listItem = new OPListItemViewData();
												// Get attribute
												String name = attachmentItem.getFilename();
												String size = attachmentItem.getFilesize();
												String type = attachmentItem.getFiletype();
												String downflag = attachmentItem.getDownflag();
												String fileid = attachmentItem.getFileid();
												listItem.setAttachment(name, size, type, downflag,fileid);
												activity.items.add(listItem);
											}
											// Update attachment number
											activity.attachmentCount = activity.items.size();
										}
									}
								}
							}
							// No show method is called for the attachment branch.
							break;
						default:
							break;
						}
						// A blank description is logged as a warning whatever the flag.
						if ("".equalsIgnoreCase(desc.trim())) {
							Logger2.log('w',ShipmentProDetailActivity.class, "unknown error happend when getOrderAttachentList");
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure is logged at debug level and the progress helper dismissed; sections and items
		// stay as they were.
		Logger2.log('d', ShipmentProDetailActivity.class, "ProductsDetailActivity fail responsed");
		activity.progressHelper.dismiss();
	}
}
