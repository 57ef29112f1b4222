/*
 * Handles the reply to getCRMSubObjectListForEdit for the show-and-edit screen and rebuilds its
 * detail list. Non-empty context structs from any instance are copied to the screen. For each
 * WACRMOBJECT instance, a flag-0 action turns every CommonList group into an ObjectGroup whose
 * rows are string maps keyed id, title, subtitle, superscript, subscript and image, and records
 * the first group's row count as baselineCount; a non-zero flag shows the server description. The
 * list view is refreshed once per WACRMOBJECT instance.
 */
package wa.android.common.dynamicobject.detailline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.ListGroup;
import nc.vo.wa.component.crm.ListItem;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;

class SubObjectListLoadListener implements ServiceActivity.ResponseCallback {

	final WAObjectDetaillineActivityForShowAndEdit activity;

	SubObjectListLoadListener(WAObjectDetaillineActivityForShowAndEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO insV = result.getInstances();
			if (insV != null) {
				WAComponentInstanceVO[] insArray = insV.getWaci().toArray(new WAComponentInstanceVO[0]);
				// When several instances carry a non-empty context struct, the last one wins.
				for (WAComponentInstanceVO insVO : insArray) {
					if (insVO != null && insVO.getContextStruct() != null
							&& insVO.getContextStruct().length() > 0) {
						activity.contextStruct = insVO.getContextStruct();
					}
					if (insVO == null
							|| !"WACRMOBJECT".equals(insVO.getComponentid()))
						continue;

					for (Action action : insVO.getActions().getActions()) {
						if (action == null
								|| !"getCRMSubObjectListForEdit".equals(action
										.getActiontype()))
							continue;

						ResResultVO contentVO = action.getResresulttags();
						if (contentVO == null)
							continue;
						int flag = contentVO.getFlag();
						String descString = contentVO.getDesc();
						switch (flag) {

						// 返回成功
						case 0:
							// The reply is the whole list; it replaces what is shown (after a delete
							// the screen asks again).
							activity.details.clear();
							for (ServiceCodeRes scRes : contentVO.getServcieCodesRes().getScres()) {
								for (Object aObject : scRes.getResdata().getList()) {
									if (aObject == null
											|| !(aObject instanceof CommonList)) {
										continue;
									}
									((CommonList) aObject).getName();
									{
										List<ListGroup> groups = ((CommonList) aObject).getGroups();
										if (groups != null) {
											int groupSize = groups.size();
											for (int i = 0; i < groupSize; i++) {
												ListGroup listGroup = groups
														.get(i);
												ObjectGroup group = new ObjectGroup();
												group.setTitle(listGroup
														.getGroupname());
												List<ListItem> items = listGroup
														.getItems();
												// A group with null items is still added, with its
												// rows never set.
												if (items != null) {
													List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
													for (int k = 0; k < items
															.size(); k++) {
														ListItem item = items
																.get(k);
														Map<String, String> map = new HashMap<String, String>();
														String titleValue = item
																.getTitle();
														String subtitleValue = item
																.getSubtitle();
														String superscriptValue = item
																.getSuperscript();
														String subscriptValue = item
																.getSubscript();
														String image = item
																.getImage();
														
														// The id key holds the item's data value; the click
														// and delete listeners read a row's id through this
														// key.
														map.put("id",
																item.getData());
														map.put("title",
																titleValue);
														map.put("subtitle",
																subtitleValue);
														map.put("superscript",
																superscriptValue);
														map.put("subscript",
																subscriptValue);
														// Concatenating with an empty string turns a null
														// image into the text null rather than a null entry.
														map.put("image", image
																+ "");
														maps.add(map);
													}
													group.setRows(maps);
												}
												activity.details.add(group);
											}
										// 填写初始baselineCount值
										if(activity.details.size()>0&&((ObjectGroup) activity.details
												.get(0)).getRows() != null){
											activity.baselineCount = ""
													+ ((ObjectGroup) activity.details
															.get(0)).getRows().size();	
										}else{
											activity.baselineCount = "";
										}
										}
									}
								}
							}
							break;
						}
						//显示后台返回错误
						if(flag!=0){
							activity.showMsgDialog(descString, true);
						}

					}
					//显示布局
					activity.refreshList();
				}
			}

	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure only the dialog closes; the previous list stays on screen.
		activity.progressDialog.dismiss();

	}

}
