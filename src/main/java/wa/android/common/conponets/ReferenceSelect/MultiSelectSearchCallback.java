/*
 * Handles the service reply to a search from ReferenceMultiSelectActivity. For the action whose
 * type equals referVO.actionType, each CommonList sets the action bar title from its name and each
 * ListItem becomes a string map appended to resultList; a getCRMClassSearchInfo action instead
 * sets the search box hint. A non-zero flag on either action shows its description in a message
 * dialog, and showLoadResult runs after each component instance's actions are processed.
 */
package wa.android.common.conponets.ReferenceSelect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.common.SearchConditionVO;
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

class MultiSelectSearchCallback implements ServiceActivity.ResponseCallback {

	final ReferenceMultiSelectActivity activity;

	MultiSelectSearchCallback(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		// Dismissed first, so the dialog closes even if the reply carries no instances.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO componentinstancesVO = result.getInstances();

		if (componentinstancesVO != null) {
			for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO
					.getWaci()) {
				if (componentinstanceVO != null) {
					for (Action action : componentinstanceVO.getActions()
							.getActions()) {
						// equals is called on referVO.actionType, so an action with a null type
						// just fails to match instead of throwing.
						if (action != null && activity.referVO.actionType.equals(action.getActiontype())) {

							ResResultVO resResultVO = action
									.getResresulttags();

							if (resResultVO != null) {
								int errorCodeValue = resResultVO.getFlag();
								String desc = resResultVO.getDesc();

								switch (errorCodeValue) {
								case 0:
									for (ServiceCodeRes scres : resResultVO
											.getServcieCodesRes().getScres()) {
										for (Object object : scres
												.getResdata().getList()) {
											if (object != null
													&& object instanceof CommonList) {
												String query = ((CommonList) object)
														.getName();
												// The title is set once per CommonList, so when a
												// reply holds several lists the last one's name is
												// shown.
												activity.actionBar.setTitle(activity.toSearchHint(query));
												if (((CommonList) object)
														.getGroups() != null) {
													for (ListGroup listGroup : ((CommonList) object)
															.getGroups()) {
														if (listGroup != null) {
															List<ListItem> items = listGroup
																	.getItems();
															if (items != null) {
																for (ListItem listItem : items) {
																	// Each row is a fresh map keyed by id, title,
																	// imageicon, subtitle, superscript, subscript, image
																	// and ischeck.
																	Map<String, String> icmap = new HashMap<String, String>();
																	String title = listItem
																			.getTitle();
																	String subtitle = listItem
																			.getSubtitle();
																	String superscript = listItem
																			.getSuperscript();
																	String subscript = listItem
																			.getSubscript();
																	String image = listItem
																			.getImage();
																	icmap.put(
																			"id",
																			listItem.getData());
																	icmap.put(
																			"title",
																			title);
																	icmap.put(
																			"imageicon",
																			"");
																	icmap.put(
																			"subtitle",
																			subtitle);
																	icmap.put(
																			"superscript",
																			superscript);
																	icmap.put(
																			"subscript",
																			subscript);
																	// Concatenating with an empty string turns a null
																	// image into the text "null" rather than storing
																	// null.
																	icmap.put(
																			"image",
																			image
																					+ "");
																	// ischeck starts as "0", so every search row arrives
																	// unchecked.
																	icmap.put(
																			"ischeck",
																			"0");
																	// Rows are appended; resultList is not cleared in
																	// this callback, so earlier results stay in the
																	// list.
																	activity.resultList
																			.add(icmap);
																}
															}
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
								// Checked after the switch, so any non-zero flag puts desc in
								// front of the user.
								if (errorCodeValue != 0) {
									activity.showMsgDialog(desc, true);
								}
							}
						} else if (action != null
								&& "getCRMClassSearchInfo".equals(action
										.getActiontype())) {

							ResResultVO resResultVO = action
									.getResresulttags();

							if (resResultVO != null) {
								int errorCodeValue = resResultVO.getFlag();
								String desc = resResultVO.getDesc();

								switch (errorCodeValue) {
								case 0:
									for (ServiceCodeRes scres : resResultVO
											.getServcieCodesRes().getScres()) {
										for (Object object : scres
												.getResdata().getList()) {
											if (object != null
													&& object instanceof SearchConditionVO) {
												SearchConditionVO searchConditionVO = (SearchConditionVO) object;
												String hintString = searchConditionVO
														.getConditiondesc();
												activity.searchEditText.setHint(hintString);
											}
										}
									}
									break;

								default:
									break;
								}
								if (errorCodeValue != 0) {
									activity.showMsgDialog(desc, true);
								}
							}
						}
					}
					// Called inside the instance loop, so it runs once per non-null instance, even
					// when no action matched.
					activity.showLoadResult();
				}
			}
		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		// Failure only closes the dialog; the results and title stay as they were.
		activity.progressDialog.dismiss();
	}

}
