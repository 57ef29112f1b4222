/*
 * Handles the server reply to an attachment-delete request for CreateActionNewActivity. It closes
 * the progress dialog, scans each returned component instance for WACRMACTION, and reads the
 * result of each action whose type equals ServiceMethods.delAttachmentMethod. A flag of 0 marks
 * the activity as changed and resets its audio index; any other flag shows the server's
 * description as a toast. A failure reply only closes the dialog.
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

class ActionEditResponseListener implements ServiceActivity.ResponseCallback {
	final CreateActionNewActivity activity;

	ActionEditResponseListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		// Dismissed first, so the dialog closes on every success reply, even one that carries no
		// usable data.
		activity.progressDialog.dismiss();
		//五、解析数据
		WAComponentInstancesVO componentinstancesVO_nc = result.getInstances();
		if(componentinstancesVO_nc == null){
			Logger2.log('e', ActionEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
		}else{
			for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO_nc.getWaci()) {
				if (componentinstanceVO == null) 
					continue;
				//第一步：找到指定的component.
				if ("WACRMACTION".equals(componentinstanceVO.getComponentid())) {
					//第二步：找到指定的action
					for (Action action : componentinstanceVO.getActions().getActions()) {
						if (action == null) 
							continue;
						if (ServiceMethods.delAttachmentMethod.equals(action.getActiontype()))
						{
							ResResultVO resResultVO = action.getResresulttags();
							if (resResultVO == null) {
								Logger2.log('e', ActionEditActivity.class, "resResultVO is null ! ");
								continue;
							}
							//六、判断返回结果是否成功
							int flag_nc = resResultVO.getFlag();
							String message = resResultVO.getDesc();
							// Only 0 counts as success; any other flag, for example 1, shows the
							// server's text instead.
							switch(flag_nc){
							case 0://操作成功
								activity.changed = true;
								activity.audioIndex = 0;
								break;
	
							default://操作失败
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
