/*
 * Turns the reply to an add-action-detail request into detail groups on CreateActionNewActivity.
 * It dismisses the progress dialog, finds the WACRMACTION component, and handles each action whose
 * type is one of five add-detail variants. On flag 0 it appends every WAGroup carried by
 * ActionAddDetailVO items to activity.detailData.groups and rebinds the detail view. On any other
 * flag it shows the returned message in a dialog. A failure reply only closes the progress dialog.
 */
package wa.android.staffaction.activity;

import nc.vo.wa.component.routine.ActionAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

class AddDetailResponseListener implements ServiceActivity.ResponseCallback
{
	final CreateActionNewActivity activity;
	
	AddDetailResponseListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(ComponentResult result)
	{
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO == null)
		{
			return;
		}
		for (WAComponentInstanceVO componentinstanceVO : componentinstancesVO.getWaci())
		{
			if (componentinstanceVO == null)
			{
				continue;
			}
			if ("WACRMACTION".equals(componentinstanceVO.getComponentid()))
			{
				for (Action action : componentinstanceVO.getActions().getActions())
				{
					if (action == null)
					{
						continue;
					}
					// The first type is matched case-sensitively and the other four ignore case,
					// so "ADDLEADRELATEDACTIONDETAIL" matches but "ADDACTIONDETAIL" does not.
					if (("addActionDetail".equals(action.getActiontype()))
							|| ("addContactRelatedActionDetail".equalsIgnoreCase(action.getActiontype()))
							|| ("addCustomerRelatedActionDetail".equalsIgnoreCase(action.getActiontype()))
							|| ("addSaleChanceRelatedActionDetail".equalsIgnoreCase(action.getActiontype()))
							|| ("addLeadRelatedActionDetail".equalsIgnoreCase(action.getActiontype())))
					{
						ResResultVO resresultVO = action.getResresulttags();
						if (resresultVO == null){
							continue;
						}
						int flag_nc = resresultVO.getFlag();
						String message = resresultVO.getDesc();
						switch(flag_nc){
						case 0:
							//flag为 0 获取服务代码，并保存，刷新列表
							for (ServiceCodeRes serviceCodeRes : resresultVO.getServcieCodesRes().getScres()) {
								for(Object obj: serviceCodeRes.getResdata().getList()){
									// Null entries and objects of any other type in the result
									// list are skipped.
									if(obj == null || !(obj instanceof ActionAddDetailVO))
										continue;
									if(((ActionAddDetailVO)obj).getGroup() == null)
										continue;
									for(WAGroup group: ((ActionAddDetailVO)obj).getGroup()){
										// Groups are appended, not replaced, so two successful
										// replies add the same groups twice.
										activity.detailData.groups.add(group);
									}
								}
							}
							activity.bindDetailView();
							break;
						default:
							break;
						}
						// Failure messages are shown after the switch; flag 0 never opens this
						// dialog.
						if (flag_nc != 0){
							activity.showMsgDialog(message,true);
						}						
					}
				}
			}
		}
	}

	public void onFailure(ComponentResult result)
	{
		activity.progressDialog.dismiss();
	}
}
