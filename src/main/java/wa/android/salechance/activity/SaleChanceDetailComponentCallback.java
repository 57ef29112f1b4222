/*
 * Handles the reply to a stage-update request from the sale-chance detail screen. On success it
 * hides the progress dialog, finds the updateStageMethod action under the WACRMOBJECT component
 * and reads its result tags. Flag 0 shows a prompt with the server message and one button, whose
 * listener refreshes the detail. Any other flag shows the message through showMsgDialog. A null
 * reply is ignored, and failure only hides the progress dialog.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.ui.DialogUtil;
import wa.component.ComponentResult;

class SaleChanceDetailComponentCallback implements
	ServiceActivity.ResponseCallback
{
	final SaleChanceDetailActivity activity;

    @Override
    public void onSuccess(ComponentResult resp)
    {
    	if (resp != null)
        {
            activity.progressDialog.dismiss();
            WAComponentInstancesVO wainstances = resp.getInstances();
            if (wainstances != null)
            {
                WAComponentInstanceVO waComponent = wainstances.getComponent("WACRMOBJECT");
                if (waComponent != null)
                {
                    Action action = waComponent.getAction(ServiceMethods.updateStageMethod);
                    if (action != null)
                    {
                    	ResResultVO rt = action.getResresulttags();
                        if (rt != null)
                    	{
                            int resultCode = rt.getFlag();
                            String resultMsg = rt.getDesc();
	                        switch (resultCode)
	                        {	
	                        case 0:	                            
	                            // The prompt has a single button; its listener refreshes the
	                            // detail once the user confirms.
	                            DialogUtil.showTextDialog("提示", resultMsg, new String[] {
	                                "确定"
	                            }, activity, new SaleChanceDetailConfirmDialogListener(this));
	                            break;
	
	                        default:
	                        	activity.showMsgDialog(resultMsg, false);
	                            break;
	                        }
                    	}
                        
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(ComponentResult resp)
    {
    	// Failure hides the progress dialog and shows no message.
    	activity.progressDialog.dismiss();
    }

    SaleChanceDetailComponentCallback(SaleChanceDetailActivity paramSaleChanceDetailActivity)
    {
        activity = paramSaleChanceDetailActivity;
    }
}
