/*
 * Handles the server's reply to the request for a blank lead form and fills the activity's draft
 * with the form groups it returns. It dismisses the activity's progress dialog on both success and
 * failure. On success it reads only component instances with id WACRMLEAD, and only their
 * add-detail actions. A flag of 0 appends the returned groups to the draft and rebinds the view.
 * Any other flag shows the reply's description in a message dialog.
 */
package wa.android.clue.cluecreate;

import java.util.List;

import nc.vo.wa.component.lead.LeadAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class AddLeadResponseListener implements ServiceActivity.ResponseCallback{

	final ClueCreateActivity activity;
	
	AddLeadResponseListener(ClueCreateActivity activity) {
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
					if (action == null || !ServiceMethods.addLeadDetailMethod.equals(action.getActiontype())) {
						continue;
					}
					resultVO = action.getResresulttags();
					if (resultVO != null) {
						flag = resultVO.getFlag();
						desc = resultVO.getDesc();
						switch (flag) {
						case 0:
							List<ServiceCodeRes> scres = resultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes sc : scres) {
								for (Object obj : sc.getResdata().getList()) {
									if (obj != null && obj instanceof LeadAddDetailVO) {
										LeadAddDetailVO lead = (LeadAddDetailVO) obj;
										if (lead.getContentlist() != null) {
											// rebuild component
											for (WAGroup wg : lead.getContentlist()) {
												// Groups are appended, not replaced. Callers start
												// from an empty draft (a new state or cleared
												// groups), so the form is not doubled.
												activity.draft.groups.add(wg);
											}
										}

									}
								}
							}
							// Rebinding also takes a new snapshot, so the freshly loaded template
							// does not count as an unsaved change on exit.
							activity.refreshView();
							
							break;
						}
						if (flag != 0) {
							activity.showMsgDialog(desc, true);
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
