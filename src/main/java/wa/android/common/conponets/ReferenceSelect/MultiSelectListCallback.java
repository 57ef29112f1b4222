/*
 * Handles the service reply to a page request from ReferenceMultiSelectActivity. On success it
 * walks every component instance and action: the action whose type equals referVO.actionType
 * supplies ReferListVO groups whose ReferInfo entries become ReferItems appended to itemAdapter,
 * with their checks restored from selectedIds, while a getConditionHint action sets the search box
 * hint. The number of entries seen then decides whether paging stops and whether the no-data panel
 * shows. Success and failure both dismiss the progress dialog first.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;

import nc.vo.wa.component.common.ReferGroupVO;
import nc.vo.wa.component.common.ReferInfo;
import nc.vo.wa.component.common.ReferListVO;
import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;

class MultiSelectListCallback implements ServiceActivity.ResponseCallback {

	final ReferenceMultiSelectActivity activity;

	MultiSelectListCallback(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {

		// Dismissed before any parsing, so the dialog closes even when the reply carries no
		// instances.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null) {
			Logger2.log(
					'e',
					ReferenceMultiSelectActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			// Counts every info entry in the matching groups, including null or non-ReferInfo
			// ones, so it measures the raw size of the returned page.
			int totalItemCount = 0;
			for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO
					.getWaci()) {
				if (componentinstanceVO != null) {
					for (Action action : componentinstanceVO.getActions()
							.getActions()) {

						if (action == null)
							continue;

						String activeType = action.getActiontype();
						// Only the action configured in referVO carries the reference rows; any
						// other type falls through to the hint check below.
						if (activeType.equals(activity.referVO.actionType)) {

							ResResultVO resResultVO = action
									.getResresulttags();

							if (resResultVO != null) {
								int errorCodeValue = resResultVO.getFlag();
								String desc = resResultVO.getDesc();

								// Only a flag of 0 reads data; any other flag leaves the list
								// unchanged and shows no message here.
								switch (errorCodeValue) {
								case 0:
									for (ServiceCodeRes scres : resResultVO
											.getServcieCodesRes().getScres()) {
										for (Object object : scres
												.getResdata().getList()) {
											// Any non-null entry, whatever its type, clears
											// showNoData.
											if (object != null) {
												activity.showNoData = false;
											}
											if (object != null
													&& object instanceof ReferListVO) {
												for (Object referlistObject : ((ReferListVO) object)
														.getGrouplist()) {
													if (referlistObject != null
															&& referlistObject instanceof ReferGroupVO) {
														for (Object referInfoObject : ((ReferGroupVO) referlistObject)
																.getInfolist()) {
															totalItemCount++;
															if (referInfoObject != null
																	&& referInfoObject instanceof ReferInfo) {
																ReferInfo referObject = (ReferInfo) referInfoObject;
																ReferListVO referList = (ReferListVO) object;
																
																
																ReferItem item = new ReferItem();
																item.referId = referObject.getReferid();
																item.referName = referObject.getRefername();
																
																// An item is checked only when a non-empty
																// selectedIds contains its referId, e.g. selectedIds
																// {A} checks item A and leaves item B unchecked.
																if(activity.selectedIds != null && activity.selectedIds.size() > 0){
																	if(activity.selectedIds.contains(item.referId)){
																		item.selected = true;
																	}else{
																		item.selected = false;
																	}
																}else{
																	item.selected = false;
																}
																
																
																item.referInfo = referObject;
																
																
																// Items are appended, so earlier pages stay in the
																// adapter; the suggestion listener clears
																// itemAdapter when it restarts at page 1.
																activity.itemAdapter.addItem(item);
															}
														}
													}
												}
											}
										}
									}
									// The views are refreshed once, after every item of this reply
									// block has been added.
									activity.updateAdapters();
									break;

								default:
									break;
								}
							}
						} else if (action != null
								&& action.getActiontype().equals(
										"getConditionHint")) {

							ResResultVO resResultVO = action
									.getResresulttags();

							if (resResultVO != null) {
								int errorCodeValue = resResultVO.getFlag();
								switch (errorCodeValue) {
								case 0:
									for (ServiceCodeRes scres : resResultVO
											.getServcieCodesRes().getScres()) {
										for (Object object : scres
												.getResdata().getList()) {
											if (object != null
													&& object instanceof SearchConditionVO) {
												SearchConditionVO scVO = (SearchConditionVO) object;
												activity.searchEditText.setHint(scVO
														.getConditiondesc());
											}
										}
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
			}

			// 是否能够加载 当totalItemCount小于pageSize，翻页结束
			if (totalItemCount < activity.pageSize) {
				// Fewer entries than a page means the server has no more, e.g. with pageSize 20 a
				// reply of 12 turns load-more off, while exactly 20 leaves it on.
				activity.listView.setCanLoad(false);
			}
			
			// The no-data panel shows only for an empty first page; an empty later page keeps the
			// rows already listed.
			if(totalItemCount == 0 && activity.pageIndex == 1){
				activity.nodataPanel.setVisibility(View.VISIBLE);
			}else{
				activity.nodataPanel.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();

		// On failure the no-data panel shows only on page 1, so a failed later page keeps the rows
		// already loaded.
		if (activity.pageIndex == 1) {
			activity.nodataPanel.setVisibility(View.VISIBLE);
		} else {
			activity.nodataPanel.setVisibility(View.INVISIBLE);
		}

	}

}
