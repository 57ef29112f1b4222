/*
 * Handles the reply to submitting the clue to its workflow. The submit dialog closes first. Then
 * each "submitWorkflow" action in a "WACRMOBJECT" instance has its description shown through
 * showMsgDialog, with true for flag 0 and false for any other flag.
 */
package wa.android.clue.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class WorkflowSubmitCallback implements ServiceActivity.ResponseCallback {

	final ClueDetailActivity activity;
	
	WorkflowSubmitCallback(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult componentresult) {
		activity.submitDialog.dismiss();
		WAComponentInstancesVO resVO = componentresult
				.getInstances();
		// A null instance list means nothing is shown beyond closing the dialog.
		if (resVO != null) {
			for (WAComponentInstanceVO waVO : resVO.getWaci()) {
				if (waVO != null
						&& "WACRMOBJECT".equals(waVO
								.getComponentid())) {
					for (Action action : waVO
							.getActions()
							.getActions()) {
						if (action == null) {
							continue;
						}
						if ("submitWorkflow".equals(action
								.getActiontype())) {
							ResResultVO resultVO = action
									.getResresulttags();
							if (resultVO != null) {
								int jsonFlag = resultVO
										.getFlag();
								String message = resultVO
										.getDesc();

								// A null description becomes an empty string, so showMsgDialog
								// always gets a non-null message.
								if (message == null) {
									message = "";
								}

								if (jsonFlag == 0) {
									activity.showMsgDialog(message, true);
								} else {
									activity.showMsgDialog(message, false);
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
		// A failed request only closes the dialog; no message is shown.
		activity.submitDialog.dismiss();
	}

}
