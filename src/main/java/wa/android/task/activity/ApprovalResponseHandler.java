/*
 * Handles the server reply to a submission from ApprovalActivity. It looks in the WA00002
 * component for the action whose type equals the activity's actionCode, then shows that result's
 * description in a dialog. The dialog's button is wired to ApprovalDialogClickListener with the
 * result flag. Failure shows a toast message and dismisses the progress dialog; success dismisses
 * it only when the result carries instances.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalActivity;
import android.app.AlertDialog;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;

import app.android.common.activity.ServiceActivity;
import wa.u8.crm.mk.R;
import wa.component.ComponentResult;

/**
 * 提交结果处理
 * 
 */
class ApprovalResponseHandler implements ServiceActivity.ResponseCallback {

	final ApprovalActivity activity;

	ApprovalResponseHandler(ApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result != null && result.getInstances() != null) {

			List<WAComponentInstanceVO> waci = result.getInstances().getWaci();
			// 只检查第一个组件的第一个动作
			for (WAComponentInstanceVO waComponentInstanceVO : waci) {
				if ("WA00002".equals(waComponentInstanceVO.getComponentid())) {
					for (Action action : waComponentInstanceVO.getActions().getActions()) {
						if (activity.actionCode.equals(action.getActiontype())) {
							ResResultVO resresulttags = action.getResresulttags();
							if (resresulttags != null) {
								int flag = resresulttags.getFlag();
								String desc = resresulttags.getDesc();
								new AlertDialog.Builder(activity).setMessage(desc).setPositiveButton(R.string.submit, new ApprovalDialogClickListener(this, flag)).show();
							}
						}
						// Because this break sits outside the actionCode check, a first action of
						// another type ends the search with no dialog, and the screen stays open.
						break;
					}
				}
				break;
			}
			// Runs after the loop whether or not a dialog was built.
			activity.progressDialog.dismiss();

		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// The failure result itself is not inspected; only a fixed toast message is shown.
		activity.toastMsg("\u8bf7\u6c42\u5931\u8d25");
		activity.progressDialog.dismiss();

	}

}
