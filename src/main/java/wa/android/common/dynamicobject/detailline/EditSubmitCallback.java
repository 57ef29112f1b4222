/*
 * Handles the server reply after an edited detail line is submitted, and dismisses the progress
 * dialog on success and on failure. Every non-null component instance with a non-empty context
 * struct updates activity.contextStruct. Inside a WACRMOBJECT component, the flag of the
 * editSubmitCRMSubObject action decides the outcome. Flag 0 returns result code 105 with an
 * "iseditchange" extra and closes the activity, while flags 1 and 2 show the server description as
 * a toast.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Intent;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;

/**
 * 功能： 业务对象提交明细行数据回调接口
 * 文件名：EditSubmitCallback.java
 */
class EditSubmitCallback implements ServiceActivity.ResponseCallback{
	final WAObjectEditDetaillineActivity activity;
	EditSubmitCallback(WAObjectEditDetaillineActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onSuccess(ComponentResult componentResult) 
	{
		activity.progressDialog.dismiss();
		
		WAComponentInstancesVO waci = componentResult.getInstances();
		if(waci != null)
			for(WAComponentInstanceVO vo: waci.getWaci())
			{								
				// The context struct is saved before the component-id check, so a component of any
				// type can carry it; vo is null-tested here because the skip for null comes later.
				if(vo != null && vo.getContextStruct() != null && vo.getContextStruct().length() > 0)
					activity.contextStruct = vo.getContextStruct();
				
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
						if("editSubmitCRMSubObject".equals(ac.getActiontype()))
						{
							ResResultVO resultvo = ac.getResresulttags();
							if(resultvo!=null)
							{
								int flag =  resultvo.getFlag();								
								String desc = resultvo.getDesc();
								if(desc==null){
									// A null description becomes empty so the toast always gets
									// text.
									desc = "";
								}
								switch(flag)
								{// 0:成功,1:失败
									case 0:			
										// loaded is set to true only so that true goes into the
										// extra, and it is reset to false before finish.
										activity.loaded=true;
										Intent data=new Intent();
										data.putExtra("iseditchange", activity.loaded);
										// The caller receives 105 as the result code together with
										// this data intent.
										activity.setResult(105, data);
										activity.loaded=false;
										activity.finish();
										break;
									case 1:
										activity.toastMsg(desc);
										break;
									case 2:
										activity.toastMsg(desc);
										break;	
									default:
										break;									
								}
							}
						}
					}
				}
			}
	}
	@Override
	public void onFailure(ComponentResult componentResult) 
	{
		activity.progressDialog.dismiss();
	}
}
