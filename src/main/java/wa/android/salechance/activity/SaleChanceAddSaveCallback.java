/*
 * Handles the server reply after the sale-chance form is submitted. On success it hides the
 * progress dialog and looks in each WACRMSALECHANCE instance for the
 * editSubmitSaleChanceDetailMethod action. Flag 0 marks the form unchanged, calls hasStoredItem on
 * the data store, and clears groups, views and adapter. It then refills the groups from the
 * returned SaleChanceEditDetailVO objects, rebuilds the form and shows a success dialog. Flag 1
 * toasts the server message; other flags and failures do nothing beyond hiding the progress
 * dialog.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Iterator;

import nc.vo.wa.component.salechance.SaleChanceEditDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaleChanceAddSaveCallback implements ServiceActivity.ResponseCallback
{
    final SaleChanceAddActivity activity;

    @Override
    public void onSuccess(ComponentResult componentresult)
    {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO wacomponentinstances = componentresult.getInstances();
        if (wacomponentinstances != null)
        {
            for (WAComponentInstanceVO wacomponentinstance : wacomponentinstances.getWaci())
            {
                // Null instances and instances of any other component are skipped, so no workflow
                // result is handled in this callback.
                if (wacomponentinstance == null || !"WACRMSALECHANCE".equals(wacomponentinstance.getComponentid()))
                    continue;
                for (Action action : wacomponentinstance.getActions().getActions())
                {
                    if (action != null && (ServiceMethods.editSubmitSaleChanceDetailMethod.equals(action.getActiontype())))
                    {
                        ResResultVO rers = action.getResresulttags();
                        if (rers != null)
                        {
                            int resultCode = rers.getFlag();
                            String resultMsg = rers.getDesc();
                            switch (resultCode)
                            {
                            case 0:
                            {
                            	// Resets the changed flag, since the form now matches what the
                            	// server saved.
                            	activity.changed = false; 
                                // The key joins the document directory path and storeName with no
                                // separator added here; a directory "docs/" and a name "sc" give
                                // "docs/sc".
                                String key = FileUtils.getDocumentDirPath(activity.context) + activity.storeName;
                                activity.dataStore.hasStoredItem(key, activity.dataKey);
                            	// Old groups, row views and the adapter are all dropped before
                            	// refilling, so the rebuilt form holds only the groups the server
                            	// returned.
                            	activity.dataModel.groups.clear();
                            	activity.detailView.removeAllViews();
                            	activity.detailAdapter = null;
                                Iterator<ServiceCodeRes> iterator = rers.getServcieCodesRes().getScres().iterator();
                                while (iterator.hasNext())
                                {
                                    for (Object obj6 : iterator.next().getResdata().getList())
                                    {
                                        if (obj6 != null && (obj6 instanceof SaleChanceEditDetailVO))
                                        {
                                            // Static line number, overwritten by each detail
                                            // object; the last value is the one applied after
                                            // binding.
                                            SaleChanceAddActivity.lineNumber = ((SaleChanceEditDetailVO)obj6).getLinenum();
                                            for (WAGroup wagroup : ((SaleChanceEditDetailVO)obj6).getGroup())
                                            {
                                                activity.dataModel.groups.add(wagroup);
                                            }
                                            
                                        }
                                    }
                                    
                                }
                                
                                activity.bindData();
                                activity.showLineRow(SaleChanceAddActivity.lineNumber);
                                // Touching outside cannot dismiss the success dialog, so the user
                                // has to press its button, whose listener closes the keyboard.
                                final Dialog alertDialog = new AlertDialog.Builder(activity)  
                                .setMessage("保存成功")  
                                .setPositiveButton("确定", new SaleChanceAddSaveSuccessDialogListener(this))
                                .create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                              break;
                            }
                              
                            case 1:
                            {
                                // Flag 1 shows the server's description as a toast and leaves the
                                // form as it was.
                                activity.toastMsg(resultMsg);
                                Iterator<ServiceCodeRes> iterator = rers.getServcieCodesRes().getScres().iterator();
                                while (iterator.hasNext())
                                {
                                    for (Object obj1 : iterator.next().getResdata().getList())
                                    {
                                    }
                                    
                                }
                              break;
                            }

                            default:
                              break;
                            }
                           if(!"".equalsIgnoreCase(resultMsg.trim())){
                           } 
                            
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(ComponentResult componentresult)
    {
        // Failure hides the progress dialog and shows no message.
        activity.progressDialog.dismiss();
    }

    SaleChanceAddSaveCallback(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
