package wa.android.common.dynamicobject.objectdetail;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

/**
 * Reply to the detail screen's workflow submit: the server's text is shown, and after a
 * successful submit the object is loaded again, so its new workflow flag hides the button.
 */
class WorkflowSubmitHandler implements ServiceActivity.ResponseCallback {
	final WAObjectDetailActivity activity;

	WorkflowSubmitHandler(WAObjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstanceVO component = result.getInstances() == null ? null : result.getInstances().getComponent("WACRMOBJECT");
		Action action = component == null ? null : component.getAction("submitWorkflow");
		ResResultVO tags = action == null ? null : action.getResresulttags();
		if (tags == null) {
			return;
		}
		if (tags.getDesc() != null) {
			activity.toastMsg(tags.getDesc());
		}
		if (tags.getFlag() == 0) {
			activity.loadDetail();
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();
	}
}
