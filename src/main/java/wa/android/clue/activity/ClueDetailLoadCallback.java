/*
 * Handles the response to the clue detail request: it dismisses the loading dialog, then walks
 * every component instance in the result. A "WA00022" instance carries the LeadDetail, which fills
 * the header text views and the clue id and name, and appends each content group to
 * detailDataHolder.groups. A "WACRMOBJECT" instance carries the related class list, the creation
 * class list and the workflow submission state, each stored on the activity. Once parsing ends,
 * even when the result is empty, the activity rebuilds its related buttons and detail view, and
 * the no-data panel is shown or hidden by whether the detail view has children.
 */
package wa.android.clue.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.crm.Flag;
import nc.vo.wa.component.lead.Group;
import nc.vo.wa.component.lead.LeadDetail;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.view.TitledGroupView;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class ClueDetailLoadCallback implements ServiceActivity.ResponseCallback {

	final ClueDetailActivity activity;

	ClueDetailLoadCallback(ClueDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult componentresult) {
		Logger2.log('d', ClueDetailActivity.class, activity.requestType
				+ " responsed");
		WAComponentInstancesVO resVO = componentresult.getInstances();
		activity.loadingDialog.dismiss();
		// Stays true throughout, so every message dialog below is shown with true.
		boolean flag = true;
		if (resVO == null) {
			Logger2.log('e', ClueDetailActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO waVO : resVO.getWaci()) {
				if (waVO != null && "WA00022".equalsIgnoreCase(waVO.getComponentid())) {
					// Only the WA00022 instance's actions are read here; null actions and actions
					// without a result are skipped.
					for (Action action : waVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						ResResultVO resResultVO = action.getResresulttags();
						if (resResultVO == null) {
							Logger2.log('e', ClueDetailActivity.class,
									"resResultVO is null ! ");
							continue;
						}
						final int flagCode = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						ResDataVO resDataVO;
						// Flags -1 and 1 leave the screen as it is; their description is shown by
						// the check after this switch.
						switch (flagCode) {
						case -1:
						case 1:
							break;
						case 0:
							for (ServiceCodeRes scres : resResultVO
									.getServcieCodesRes().getScres()) {
								if (scres.getResdata() == null) {
									Logger2.log('e', ClueDetailActivity.class,
											"resDataVO is null ! ");
									continue;
								}
								resDataVO = scres.getResdata();
								// A null or empty list disables the labels and hides the divider,
								// then moves on to the next entry.
								if(resDataVO.getList() == null || resDataVO.getList().size() == 0){
									activity.labelsEnabled = false;
									activity.dividerLine.setVisibility(View.INVISIBLE);
									continue;
								}
								// Each LeadDetail overwrites clueName and the two header fields,
								// so when there are several, the last one is shown.
								for (Object data : resDataVO.getList()) {
									if (data != null
											&& data instanceof LeadDetail) {
										activity.clueName = ((LeadDetail) data)
												.getLeadname();
										((TextView) activity.findViewById(R.id.leadAbstract_leadname)).setText(activity.clueName);
										((TextView) activity.findViewById(R.id.leadAbstract_leadcustomer)).setText(((LeadDetail) data).getLeadcustomer());
										if (((LeadDetail) data).getContentlist() != null) {
											// An id the activity already holds is kept; the
											// response fills it only when it is null.
											if(activity.clueId == null){
												activity.clueId = ((LeadDetail) data).getLeadid();
											}
											for (Object groupVO : ((LeadDetail) data).getContentlist()) {
												if (groupVO != null
														&& groupVO instanceof Group) {
													TitledGroupView titledGroupView =  new TitledGroupView(activity);
													// Each Group is copied into a new WAGroup that
													// carries only its rows. That WAGroup is appended,
													// not substituted, to detailDataHolder.groups.
													WAGroup waGroup = new WAGroup();
													waGroup.setRow(((Group)groupVO).getRow());
													activity.detailDataHolder.groups.add(waGroup);
													
												}
											}
										}

									}
								}
							}
							// Only a flag-0 result closes the submit dialog.
							if (activity.submitDialog.isShowing()) {
								activity.submitDialog.dismiss();
							}
							break;
						// Other flags are logged here and, with a non-blank description, also
						// shown by the check below.
						default:
							Logger2.log('d', ClueDetailActivity.class,
									resResultVO.getDesc());
							break;
						}

						// A blank description is skipped: with flag 1 and desc "  ", trim gives ""
						// and no dialog appears.
						if (flagCode != 0 && desc != null
								&& !"".equalsIgnoreCase(desc.trim())) {
							activity.showMsgDialog(desc, flag);
						}
					}
				}else if(waVO != null && "WACRMOBJECT".equalsIgnoreCase(waVO.getComponentid())){
					for (Action action : waVO.getActions().getActions()) {
						Log.v("ction.getActiontype()",action == null ? "null" : String.valueOf(action.getActiontype()));
						// For each related-class-list action, the last ClassList found in any
						// entry becomes relatedClassList; a non-zero flag shows desc as a toast.
						if (action != null && "getCRMRelatedClassList".equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								final int flagCode = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								ResDataVO resData;
								switch (flagCode) {
								case 0:
									Iterator<ServiceCodeRes> iterator = resResultVO.getServcieCodesRes().getScres().iterator();
									while (iterator.hasNext()) {
										ServiceCodeRes serviceCodeRes = iterator.next();
										resData = serviceCodeRes.getResdata();
										if (resData == null || resData.getList() == null)
											continue;
										for (Object object : resData.getList()) {
											if (object != null && object instanceof ClassList) {
												activity.relatedClassList = (ClassList) object;
											}
										}
									}
									break;
								default:
									break;
								}
								if(flagCode != 0){
									activity.toastMsg(desc);
								}
							}
						}else if (action != null && "getCRMRelatedCreationClassList".equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO != null) {
								final int flagCode = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								ResDataVO resData;
								switch (flagCode) {
								case 0:
									Iterator<ServiceCodeRes> iterator = resResultVO.getServcieCodesRes().getScres().iterator();
									while (iterator.hasNext()) {
										ServiceCodeRes serviceCodeRes = iterator.next();
										resData = serviceCodeRes.getResdata();
										if (resData == null || resData.getList() == null)
											continue;
										for (Object object : resData.getList()) {
											if (object != null && object instanceof ClassList) {
												activity.crmClassList = (ClassList) object;
											}
										}
									}
									break;
								default:
									break;
								}
								if(flagCode != 0){
									activity.toastMsg(desc);
								}
							}
						} else if (action != null
								&& "getWorkflowFlag".equals(action.getActiontype())) {
							ResResultVO resultVO = action
									.getResresulttags();
							if (resultVO != null) {
								int jsonFlag = resultVO.getFlag();
								String desc = resultVO.getDesc();
								switch (jsonFlag) {
								case 0:
									Flag flagFlowstatus = (Flag) resultVO
											.getResultObject();
									activity.submitFlag = flagFlowstatus
											.getValue();
									// Flag values "0" and "2" mark the workflow as submitted and
									// "1" as not submitted; any other value keeps
									// workflowSubmitted as it was.
									if ("0".equals(activity.submitFlag)
											|| "2".equals(activity.submitFlag)) {
										activity.workflowSubmitted = true;
									} else if ("1"
											.equals(activity.submitFlag)) {
										activity.workflowSubmitted = false;
									}
									break;
								// Flag 1 marks the workflow as not submitted; other flags change
								// nothing.
								case 1:
									activity.workflowSubmitted = false;
									break;
								}
							}
						}
					
					}
				}
			}
		}
		
		// These run after all parsing, so the buttons and detail view use the lists and groups
		// stored above; they also run when resVO is null.
		activity.refreshRelatedButtons();
		
		activity.refreshDetailView();
		// The no-data panel shows when the rebuilt detail view has no children.
		if(activity.detailView.getChildCount() == 0){
			((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
		}else{
			((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(ComponentResult componentresult) {
		Logger2.log('d', ClueDetailActivity.class, "daf  fail responsed");
		// A failed load dismisses the loading dialog and shows the no-data panel without touching
		// the detail view.
		activity.loadingDialog.dismiss();
		((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.VISIBLE);
	}

}
