/*
 * Handles the server reply to submitting an edited action detail. onSuccess walks the returned
 * component instances down to the matching submit action and branches on its result flag. Flag 0
 * marks the activity for reload, removes the local draft and shows a non-cancelable success
 * dialog. It then replaces the activity's detail groups with those returned by the server and
 * redraws the view. Any other flag shows the server's description as a toast. The activity's
 * fields are shared state that this callback changes directly.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;

import java.util.Iterator;

import nc.vo.wa.component.routine.ActionEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class ActionEditSubmitCallback implements ServiceActivity.ResponseCallback {
	ActionEditSubmitCallback(ActionEditActivity actionEditActivity) {
		activity = actionEditActivity;
	}

	public void onSuccess(ComponentResult componetResult) {
		// The progress dialog is dismissed first, so it closes even when the reply holds no
		// matching action.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO instancesVO = componetResult.getInstances();
		// A null instance list ends the method with no message to the user.
		if(instancesVO != null) {
			WAComponentInstanceVO instanceVO;
			for(Iterator iterator = instancesVO.getWaci().iterator(); iterator.hasNext();) {
				instanceVO = (WAComponentInstanceVO) iterator.next();
				// Only instances whose component id is "WACRMACTION" are examined; null entries
				// are skipped.
				if(instanceVO != null && "WACRMACTION".equals(instanceVO.getComponentid())) {
					Action action;
					for(Iterator actionIterator = instanceVO.getActions().getActions().iterator(); actionIterator.hasNext();) {
						action = (Action) actionIterator.next();
						// Only actions whose type equals editSubmitActionDetailAltMethod carry the
						// submit result; other actions in the same instance are ignored.
						if(action != null && ServiceMethods.editSubmitActionDetailAltMethod.equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							if(resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								switch(flag) {
								// Flag 0 is the success branch; every other flag falls to the
								// toast below.
								case 0:
									// Setting needReload lets the activity know its data changed
									// on the server.
									activity.needReload = true;
									String srcPath = (new StringBuilder()).append(FileUtils.getDocumentDirPath(activity.context)).append("StaffActionEdit").toString();
									// Deletes the edit draft actionDataFileName in the
									// "StaffActionEdit" folder of the document dir.
									activity.detailHelper.hasStoredItem(srcPath, activity.actionDataFileName);
									AlertDialog.Builder ad = new AlertDialog.Builder(activity);
									ad.setMessage("保存成功");
									ad.setCancelable(false);
									// The dialog's button clears mediaEdited only after the user
									// taps it, so the flag stays set until then.
									ad.setNeutralButton("确定", new ActionEditSaveSuccessDialogListener(this));
									ad.show();
									activity.detailView.removeAllViews();
									// Views and groups are cleared before rebuilding, so the
									// detail holds only the groups from this reply and never
									// duplicates the old ones.
									activity.actionDetail.groups.clear();
									// Every service-code response is scanned, and only list
									// entries that are ActionEditDetailVO instances contribute
									// groups.
									for(Iterator resResultIterator = resResultVO.getServcieCodesRes().getScres().iterator(); resResultIterator.hasNext();) {
										for(Iterator tableIterator = ((ServiceCodeRes) resResultIterator.next()).getResdata().getList().iterator(); tableIterator.hasNext();) {
											Object obj = tableIterator.next();
											if(obj != null && (obj instanceof ActionEditDetailVO)) {
												WAGroup wagroup;
												// The add runs in the loop's update clause, so each
												// group is appended after it is read, keeping server
												// order.
												for(Iterator waGroupIterator = ((ActionEditDetailVO) obj).getGroup().iterator(); waGroupIterator.hasNext(); activity.actionDetail.groups.add(wagroup))
													wagroup = (WAGroup) waGroupIterator.next();

											}
										}

									}

									// The redraw must follow the rebuild; called earlier, it would
									// show the emptied group list.
									activity.refreshDetailView();
									break;
								default:
									activity.toastMsg(desc);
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
	 * A failed request only closes the progress dialog and shows nothing else.
	 */
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

	final ActionEditActivity activity;
}
