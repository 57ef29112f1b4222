/*
 * Handles the reply to a type-list request made from the contact detail popup. It finds the
 * WACRMOBJECT instance and its getObjectTypeListMethod action. On flag 0 it stores each returned
 * TypeList in activity.typeList, calls onPopupClassSelected(key) when a list is null or empty,
 * then refreshes the popup items. If anything throws while the reply is read, it closes the popup
 * and calls onPopupClassSelected(key). Flags -1 and 1 close the popup.
 */
package wa.android.contact.activity;

import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;

class ContactDetailTypeListCallback implements ServiceActivity.ResponseCallback {

	
	final ContactDetailActivity activity;
	/**
	 * Class key the request was made for, handed back to onPopupClassSelected when no types
	 * arrive.
	 */
	final String key;
	
	ContactDetailTypeListCallback(ContactDetailActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onSuccess(ComponentResult result) {
			
	
			WAComponentInstancesVO instances = result.getInstances();
			if (instances != null) {
				for (WAComponentInstanceVO wai : instances.getWaci()) {
					if (wai != null
							&& "WACRMOBJECT"
									.equals(wai.getComponentid())) {
							for (Action action : wai.getActions()
									.getActions()) {
								if (action != null
										&& ServiceMethods.getObjectTypeListMethod
												.equals(action.getActiontype())) {
									ResResultVO resvo = action
											.getResresulttags();
									if (resvo != null) {
										int rvFlag = resvo.getFlag();
										resvo.getDesc();
										// Other flags leave the popup open unchanged.
										switch (rvFlag) {
										
										case 0:
											try {
												for (ServiceCodeRes res : resvo
														.getServcieCodesRes()
														.getScres()) {
													for (Object obj : res
															.getResdata()
															.getList()) {
														if (obj != null
																&& obj instanceof TypeList) {
															activity.typeList = (TypeList) obj;
															// A non-empty list moves on to the next object; a
															// null or empty one triggers the fallback and leaves
															// only the inner loop.
															if(activity.typeList.getItems() != null && activity.typeList.getItems().size() != 0) {
																continue;
															}
															activity.onPopupClassSelected(key);
															break;
														}
													}
												}
												// Runs after every result set has been scanned, even
												// when the fallback already ran.
												activity.refreshPopupItems();
											} catch (Exception e) {
												// Any exception, such as a NullPointerException from
												// a missing nested result, lands here and skips
												// refreshPopupItems.
												activity.popupMenu.dismiss();
												
												activity.onPopupClassSelected(key);
												
											}
											break;

										case -1:
											activity.popupMenu.dismiss();
											break;
										case 1:
											activity.popupMenu.dismiss();
											break;
										}

									}

								}
							}
					}

				}
			}
		
	

	}

	/**
	 * A failed request leaves the popup as it is.
	 */
	@Override
	public void onFailure(ComponentResult result) {

	}

}
