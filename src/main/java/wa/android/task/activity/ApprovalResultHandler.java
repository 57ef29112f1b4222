/*
 * Handles the reply to an action submitted from TaskDetailActivity. It finds the WA00002
 * component's action whose type equals the activity's actionCode and shows that result's
 * description in a confirm dialog. The result flag goes to ResultDialogClickListener. Unlike
 * ApprovalResponseHandler, failure only dismisses the progress dialog and shows no message.
 */
package wa.android.task.activity;

import android.app.AlertDialog;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;

import app.android.common.activity.ServiceActivity;
import wa.u8.crm.mk.R;
import wa.component.ComponentResult;

/**
 * 操作结果响应处理
 * 
 */
class ApprovalResultHandler implements ServiceActivity.ResponseCallback {

	final TaskDetailActivity activity;

	ApprovalResultHandler(TaskDetailActivity activity) {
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
								String desc = resresulttags.getDesc();// 提示信息
								new AlertDialog.Builder(activity).setMessage(desc)
										.setPositiveButton(R.string.confirm, new ResultDialogClickListener(this, flag)).show();
							}
						}
						// This break limits the check to the first action. A non-matching first
						// action leaves no dialog, and the detail screen stays open.
						break;
					}
				}
				break;
			}

			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressDialog.dismiss();

	}

}
