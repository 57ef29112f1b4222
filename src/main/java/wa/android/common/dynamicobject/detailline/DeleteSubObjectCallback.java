/*
 * Handles the server reply to a detail-line delete request from the show-and-edit activity, and
 * dismisses its progress dialog on success and on failure. On success it looks for a
 * deleteCRMSubObject action inside a WACRMOBJECT component. When that action's flag is 0, it
 * removes the row at index from the group at position and drops the group if the group is now
 * empty. Any other flag shows the server description in a dialog, and the activity's details are
 * then reloaded.
 */
package wa.android.common.dynamicobject.detailline;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ResourceIds;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.component.ComponentResult;

/**
 * 功能： 业务对象删除明细行数据回调接口
 * 文件名：DeleteSubObjectCallback.java
 */
class DeleteSubObjectCallback implements ServiceActivity.ResponseCallback{
	/**
	 * Activity whose details list, progress dialog and message helpers this callback works on.
	 */
	final WAObjectDetaillineActivityForShowAndEdit activity;
	/**
	 * Position in activity.details of the group that holds the deleted row.
	 */
	final int position;
	/**
	 * Index of the deleted row within that group.
	 */
	final int index;
	
	DeleteSubObjectCallback(WAObjectDetaillineActivityForShowAndEdit activity,
			int position, int index) {
		super();
		this.activity = activity;
		this.position = position;
		this.index = index;
	}

	@Override
	public void onSuccess(ComponentResult  componentResult) 
	{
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
						if("deleteCRMSubObject".equals(ac.getActiontype()))
						{
							ResResultVO resultvo = ac.getResresulttags();
							if(resultvo!=null)
							{
								int flag =  resultvo.getFlag();								
								String desc = resultvo.getDesc();
								switch(flag)
								{// 0:成功,1:失败
									case 0:
										((ObjectGroup)activity.details.get(position)).removeRow(index);
										if(((ObjectGroup)activity.details.get(position)).getRows().size()==0)
											activity.details.remove(position);
										break;
									case 1:
										// Flag 1 shows this toast first, and the flag != 0 check
										// below then also opens a dialog with the server
										// description.
										activity.toastMsg(activity.getResources().getString(
												ResourceIds.StringResources.delete_fail));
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
					// Runs once per WACRMOBJECT component after all its actions, whether or not
					// the delete succeeded.
					activity.loadDetails();
				}
			}
		}
	}
	@Override
	public void onFailure(ComponentResult  componentResult) 
	{
		// On failure only the dialog is closed and the details stay as they were.
		activity.progressDialog.dismiss();
	}	
    
}
