/*
 * Handles the reply to a workflow submission. After closing the progress dialog, it finds the
 * submitWorkflow action of component WACRMOBJECT and shows the server's description in a message
 * dialog. The dialog gets true when the flag is 0 and false otherwise.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

/**
 * 提交审核回调
 *
 */
class WorkflowResultCallback implements ServiceActivity.ResponseCallback {
	
	final SaleChanceDetailActivity activity;
	
	WorkflowResultCallback(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();

		// result is used without a null check, so it must be non-null here.
		WAComponentInstancesVO instances = result.getInstances();
		if (instances != null) {
			for (WAComponentInstanceVO componentInstanceVO : instances.getWaci()) {
				if (componentInstanceVO == null) {
					continue;
				}
				if ("WACRMOBJECT".equals(componentInstanceVO.getComponentid())) {
					for (Action action : componentInstanceVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						if ("submitWorkflow".equals(action.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();
							
							if (resResultVO != null) {
								int flag = resResultVO.getFlag();
								String desc = resResultVO.getDesc();
								// A null description becomes an empty string so the dialog always
								// gets text.
								desc = desc == null ? "" : desc;
								if (flag == 0) {
									// The second argument is true only for flag 0; what it changes
									// is up to showMsgDialog. Each matching action opens its own
									// dialog.
									activity.showMsgDialog(desc, true);
								} else {
									activity.showMsgDialog(desc, false);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// On failure no message is shown; only the dialog closes.
		activity.progressDialog.dismiss();
	}

}
