/*
 * Processes the server reply that supplies the form for editing one detail line, and dismisses the
 * activity's progress dialog on success and on failure. It looks for an editCRMSubObject action
 * inside a WACRMOBJECT component. When that action's flag is 0, it copies the groups of each
 * returned CRMObject into activity.formData.groups and sets formData.key to the object's name. It
 * then calls refreshView once; any non-zero flag shows the server description in a dialog instead.
 */
package wa.android.common.dynamicobject.detailline;

import java.util.List;

import nc.vo.wa.component.crm.CRMObject;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

/**
 * 功能：业务对象编辑明细行数据回调接口
 * 文件名：EditSubObjectCallback.java
 */
class EditSubObjectCallback implements ServiceActivity.ResponseCallback{
	/**
	 * Target activity; its formData is filled in place and its view is rebuilt from that data.
	 */
	final WAObjectEditDetaillineActivity activity;
	EditSubObjectCallback(final WAObjectEditDetaillineActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onSuccess(ComponentResult componentResult) {		
		activity.progressDialog.dismiss();			
		
		WAComponentInstancesVO waci = componentResult.getInstances();
		if(waci != null){
			for(WAComponentInstanceVO vo: waci.getWaci())
			{
				if(vo==null)
				{
					continue;
				}
				if("WACRMOBJECT".equals(vo.getComponentid()))
				{
					List <Action> actionList = vo.getActions().getActions();
					for(Action ac:actionList)
					{
						if(ac==null)
						{
							continue;
						}
						if("editCRMSubObject".equals(ac.getActiontype()))
						{
							ResResultVO resultvo = ac.getResresulttags();
							if(resultvo!=null)
							{
								int flag =  resultvo.getFlag();								
								String desc = resultvo.getDesc();
								switch(flag)
								{// 0:成功
									case 0:
										// 解析字段信息
										List<ServiceCodeRes> list = resultvo.getServcieCodesRes().getScres();
										for(ServiceCodeRes scres: list){
											for(Object obj: scres.getResdata().getList()){
												if(obj instanceof CRMObject){
													CRMObject crmObj = (CRMObject)obj;
													// 添加分组
													if(crmObj.getGroups() != null){
														for(WAGroup group: crmObj.getGroups())
															activity.formData.groups.add(group);
													}
													
													// 更新对象名称
													activity.formData.key = crmObj.getName();			
													
												}
											}
										}										

										// 刷新界面
										activity.refreshView();																				 
										break;
									default:
										break;
								}
								if(flag != 0)
								{
									activity.showMsgDialog(desc, true);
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
		// On failure the form is left unchanged.
		activity.progressDialog.dismiss();
	}
}
