/*
 * Handles the server reply to a content request made from AttachmentTextActivity. For each
 * AttachmentDetailVO in a successful getCRMObjectAttachment reply, the content is written as text
 * to the activity's savePath and fileName, and showLocalFile displays it. The progress dialog
 * closes on success and failure alike.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.util.Base64;

import java.util.List;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.component.ComponentResult;

class AttachmentTextResponseHandler implements ServiceActivity.ResponseCallback
  {
    final AttachmentTextActivity activity;

    AttachmentTextResponseHandler(AttachmentTextActivity paramAttachmentTextActivity)
    {
      activity = paramAttachmentTextActivity;
    }
    @Override
    public void onSuccess(ComponentResult results) 
    {
    	activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = results.getInstances();
		if(instances != null){
			List<WAComponentInstanceVO> waci = instances.getWaci();
			for(WAComponentInstanceVO instance : waci){
				if(instance!=null&&"WACRMATTACHMENT".equals(instance.getComponentid())){
					List<Action> actionList = instance.getActions().getActions();
					for(Action action : actionList){
						if(action!=null&&"getCRMObjectAttachment".equals(action.getActiontype())){
							ResResultVO resresult = action.getResresulttags();
							if(resresult!=null){
								int flag = resresult.getFlag();
								String desc = resresult.getDesc();
								
								switch (flag) {
								case 0:
									List<ServiceCodeRes> scres = resresult.getServcieCodesRes().getScres();
									for(ServiceCodeRes scre : scres){
										List resdatalist = scre.getResdata().getList();
										for(Object result : resdatalist){
											if(result!=null && result instanceof AttachmentDetailVO){
												String content = ((AttachmentDetailVO) result).getAttachmentcontent();
												
												// Only html and htm content is Base64-decoded to
												// text first, with a case-insensitive check that is
												// skipped when fileType is null. Other types are
												// written as received.
												if(activity.fileType!=null && ("html".equals(activity.fileType.toLowerCase()) || "htm".equals(activity.fileType.toLowerCase()))){
													content = new String(Base64.decode(content, Base64.DEFAULT));
												}
												
												// Each matching detail entry writes to the same
												// savePath and fileName, and showLocalFile is called
												// again after each write.
												FileUtils.writeTextToFile(content, activity.savePath, activity.fileName);	
												activity.showLocalFile();
											}
										}
									}
									break;
								default:
									break;
								}
								// Any non-zero flag shows the server description as a toast.
								if(flag!=0){									
									activity.toastMsg(desc);
								}
									
							}
						}
					}
				}
			}
		}
      }

    @Override
    public void onFailure(ComponentResult results)
    {
    	// On failure, only the dialog closes; nothing is written or shown.
    	activity.progressDialog.dismiss();
    }
  }
