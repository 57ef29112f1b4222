/*
 * Handles the response to the abandon request made from TaskDetailActivity, and both outcomes
 * first dismiss the activity's progress dialog. Flag 0 shows the success dialog. Any other flag
 * shows the description returned by the server.
 */
package wa.android.schedule.activity;

import nc.vo.wa.component.struct.ResResultVO;

import app.android.common.activity.ServiceActivity.ResponseCallback;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogUtil;
import wa.component.ComponentResult;

/**
 * 弃审回调，弃审成功后跳转到相关任务列表
 *
 */
class UnapproveCallback implements ResponseCallback{

	final TaskDetailActivity activity;
	UnapproveCallback(TaskDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		// Reads the result tags of component WA00002's abandon action directly, so the response
		// must contain both.
		ResResultVO rtags = result.getInstances().getComponent("WA00002").getAction(ServiceMethods.doAbandonMethod).getResresulttags();
		
		int flag = rtags.getFlag();
		String desc = rtags.getDesc();
		if(flag == 0)
			DialogUtil.showTextDialog("提示", "弃审成功",new String[]{"确定"}, activity, new RelatedTaskRedirectListener(this));
		else
			activity.showMsgDialog(desc, false);
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure only the dialog is dismissed, and no message is shown.
		activity.progressDialog.dismiss();
	}

}
