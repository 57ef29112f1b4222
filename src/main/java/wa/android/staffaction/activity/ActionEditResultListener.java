/*
 * Processes the reply to an attachment-delete call for CreateActionNewActivity. After dismissing
 * the progress dialog it looks through the returned component instances for WACRMACTION, and
 * within it for actions typed ServiceMethods.delAttachmentMethod. Each such action's flag decides
 * the outcome: 0 sets the activity's changed flag, and anything else toasts the returned
 * description. Missing instances are logged, while null instances, actions and results are skipped
 * silently.
 */
package wa.android.staffaction.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**删除附件的回调*/
class ActionEditResultListener implements ServiceActivity.ResponseCallback {
	final CreateActionNewActivity activity;

	ActionEditResultListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		//五、解析数据
		WAComponentInstancesVO componentinstancesVO_nc = result.getInstances();
		if(componentinstancesVO_nc == null){
			Logger2.log('e', ActionEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}else{
			for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO_nc.getWaci()) {
				if (componentinstanceVO == null) {
					continue;
				}
				//第一步：找到指定的component.
				if ("WACRMACTION".equals(componentinstanceVO.getComponentid())) {
					//第二步：找到指定的action
					for (Action action : componentinstanceVO.getActions().getActions()) {
						if (action == null) {
							continue;
						}
						if (ServiceMethods.delAttachmentMethod.equals(action.getActiontype())) 
						{
							//第三步：找到resResultVO
							ResResultVO resResultVO = action.getResresulttags();
							// A missing result skips this action without a log entry, and the loop
							// goes on to the next action.
							if (resResultVO == null) {
								continue;
							}
							//六、判断返回结果是否成功
							int flag_nc = resResultVO.getFlag();
							String message = resResultVO.getDesc();
							switch(flag_nc){
							case 0:
								activity.changed = true;
								break;
							// Non-zero flags leave changed untouched, so an earlier success in the
							// same reply still counts.
							default:
								activity.toastMsg(message);
								break;
							}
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
