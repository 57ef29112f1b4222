/*
 * Handles the server's reply to submitting an edited lead. It dismisses the progress dialog on
 * success and failure alike, then reads only WACRMLEAD instances and their edit-submit actions. A
 * flag of 0 replaces the draft's groups with those the server returns, rebinds the form, marks the
 * activity result as OK and shows a success dialog. Any other flag shows the reply's description
 * as a toast when it is not blank.
 */
package wa.android.clue.cluecreate;

import android.app.Activity;

import java.util.List;

import nc.vo.wa.component.lead.LeadEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class EditLeadResponseListener implements ServiceActivity.ResponseCallback {

	final ClueCreateActivity activity;

	EditLeadResponseListener(ClueCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();

		WAComponentInstancesVO instances = (WAComponentInstancesVO) result.getInstances();
		if (instances != null) {
			List<WAComponentInstanceVO> cList = instances.getWaci();
			String desc = null;
			int flag = 1;
			ResResultVO resultVO = null;

			for (WAComponentInstanceVO inVOinstanceVO : cList) {
				if (inVOinstanceVO == null || !"WACRMLEAD".equals(inVOinstanceVO.getComponentid())) {
					continue;
				}
				for (Action action : inVOinstanceVO.getActions().getActions()) {
					if (action == null || !ServiceMethods.editSubmitLeadDetailMethod.equals(action.getActiontype())) {
						continue;

					}
					resultVO = action.getResresulttags();
					if (resultVO != null) {
						flag = resultVO.getFlag();
						desc = resultVO.getDesc();
						switch (flag) {
						// Unlike the add-detail reply, the groups are cleared first because the
						// draft still holds the submitted form; appending would show every group
						// twice.
						case 0:
							// 1 clean groups first
							activity.draft.groups.clear();
							// 2 add new groups reply
							List<ServiceCodeRes> scres = resultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes sc : scres) {
								for (Object obj : sc.getResdata().getList()) {
									if (obj != null && obj instanceof LeadEditDetailVO) {
										LeadEditDetailVO lead = (LeadEditDetailVO) obj;
										// rebuild component
										for (WAGroup wg : lead.getContentlist()) {
											activity.draft.groups.add(wg);
										}

									}
								}
							}
							// Rebinding resets the snapshot to the saved state, so leaving now
							// writes no draft unless the user edits again.
							activity.refreshView();
							// success
							activity.setResult(Activity.RESULT_OK);
							activity.showMsgDialog(activity.getString(R.string.save_success), true);
							break;
						default:
							break;
						}
						// A null or whitespace-only description shows nothing; e.g. flag 1 with
						// desc " " is silent.
						if (flag != 0 && desc != null) {
							if (!"".equalsIgnoreCase(desc.trim()))
								activity.toastMsg(desc);
						}
					}

				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}

}
