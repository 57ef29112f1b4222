/*
 * Handles the reply that lists the stages of a sale chance and opens the stage picker. After
 * hiding the progress dialog it reads the getStageListMethod result under WACRMOBJECT. With flag 0
 * and a DataItemList, each item becomes a SaleChanceGroup of key and name, and only the one at the
 * activity's stageIndex is marked selected before showStageDialog is called. A nonzero flag or a
 * missing list shows the server's description instead.
 */
package wa.android.salechance.activity;

import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.common.DataItem;
import nc.vo.wa.component.common.DataItemList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.salechance.SaleChanceGroup;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaleChanceDetailListCallback implements ServiceActivity.ResponseCallback
{
    final SaleChanceDetailActivity activity;

    @Override
    public void onSuccess(ComponentResult resp)
    {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO wainstances = resp.getInstances();
        if (wainstances != null)
        {
            // Component, action and result tags may be missing, e.g. in an error reply; then
            // nothing more is shown. A full response carries getStageListMethod under WACRMOBJECT.
            WAComponentInstanceVO waComponent = wainstances.getComponent("WACRMOBJECT");
            Action action = waComponent == null ? null : waComponent.getAction(ServiceMethods.getStageListMethod);
            ResResultVO rt = action == null ? null : action.getResresulttags();
            if (rt == null)
            {
                return;
            }
            String resultmessage = rt.getDesc();
            if (rt.getFlag() == 0)
            {
                DataItemList itemList = (DataItemList)rt.getResultObject();
                if (itemList != null)
                {
                    // Raw list; each element is cast to DataItem as it is read.
                    List items = itemList.getItems();                       	
                    List<SaleChanceGroup> saleChanceGroups = new ArrayList<SaleChanceGroup>();
	                    for (int i = 0; i < items.size(); i++)                	
	                    {
	                    	DataItem item = (DataItem)items.get(i);
	                   // Selection is by list position, not by key: with stageIndex 2 and stages
	                   // A, B, C, D only C is marked true, and a stageIndex outside the list marks
	                   // none.
	                   if (i == activity.stageIndex)
	                    {
	                    	saleChanceGroups.add(new SaleChanceGroup(item.getKey(), item.getName(), true));
	                    } else
	                    {
	                        saleChanceGroups.add(new SaleChanceGroup(item.getKey(), item.getName(), false));
	                    }
	                }
                    activity.showStageDialog(saleChanceGroups);
                } else
                {
                	// A successful flag with no list still shows the description rather than an
                	// empty picker.
                	activity.showMsgDialog(resultmessage, false);
                }
            } else
            {
            	activity.showMsgDialog(resultmessage, false);
            }
        }
    }

    @Override
    public void onFailure(ComponentResult resp)
    {
    	// Failure hides the progress dialog and shows no message.
    	activity.progressDialog.dismiss();
    }

    SaleChanceDetailListCallback(SaleChanceDetailActivity paramSaleChanceDetailActivity)
    {
        activity = paramSaleChanceDetailActivity;
    }
}
