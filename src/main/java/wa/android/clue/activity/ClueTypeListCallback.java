/*
 * Handles the reply to the object type list request made from the clue detail screen. A successful
 * reply stores each TypeList it finds in crmTypes and rebuilds the type menu. When a list has no
 * items, or reading the reply throws, the activity goes straight to related creation for the
 * typeId given at construction. Flags 1 and -1 restore the popup menu's selection, and a failed
 * request dismisses the submit dialog.
 */
package wa.android.clue.activity;

import java.util.Iterator;

import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ClueTypeListCallback implements ServiceActivity.ResponseCallback {

	final ClueDetailActivity activity;
	
	final String typeId;
	
	ClueTypeListCallback(ClueDetailActivity activity, String typeId){
		this.activity = activity;
		this.typeId = typeId;
	}
	
	@Override
	public void onSuccess(ComponentResult componentresult) {
		WAComponentInstancesVO resVO = componentresult
				.getInstances();
		if (resVO != null) {
			for (WAComponentInstanceVO waVO : resVO.getWaci()) {
				if (waVO != null && "WACRMOBJECT".equals(waVO.getComponentid())) {
					for (Action action : waVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						// 获取类型列表
						if (ServiceMethods.getObjectTypeListMethod
								.equals(action.getActiontype())) {
							ResResultVO resultVO = action.getResresulttags();
							if (resultVO != null) {
								final int jsonFlag = resultVO.getFlag();
								String message = resultVO.getDesc();
								switch (jsonFlag) {
								// Flags 1 and -1 only restore the menu's selection, and the result
								// description is not shown.
								case 1:
									activity.popupMenu.restoreSelection();
									break;
								case -1:
									activity.popupMenu.restoreSelection();
									break;
								case 0:
									try {
										Iterator<ServiceCodeRes> iterator = resultVO
												.getServcieCodesRes().getScres()
												.iterator();
										while (iterator.hasNext()) {
											ServiceCodeRes serviceCodeRes = iterator
													.next();
											// Any exception while reading entries, such as from an
											// entry whose getResdata() returns null, is handled by
											// the catch below.
											for (Object object : serviceCodeRes
													.getResdata().getList()) {
												if (object != null
														&& object instanceof TypeList) {
													activity.crmTypes = (TypeList) object;
													
													if(activity.crmTypes.getItems() == null || activity.crmTypes.getItems().size() == 0){
														activity.openRelatedCreation(typeId);	
														
														// This break leaves only the loop over the current
														// entry's list; later entries are still read, and
														// refreshTypeMenu still runs after
														// openRelatedCreation.
														break;
													}
												}
											}
											
										}
										activity.refreshTypeMenu();
									} catch (Exception e) {
										activity.popupMenu
												.restoreSelection();
										activity.openRelatedCreation(typeId);
									}
									break;

								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		activity.submitDialog.dismiss();
	}

}
