/*
 * Handles the server reply to the request that loads the form for a new sale chance. On success it
 * hides the progress dialog and walks each component instance in the reply. For the
 * WACRMSALECHANCE component it takes the action whose type is one of the two add-detail methods. A
 * flag of 0 copies the form groups from each SaleChanceAddDetailVO into the activity's data model,
 * records the line number in a static field and rebuilds the form; any other flag shows the
 * reply's message. A WACRMOBJECT instance goes to the activity's workflow handler, and failure
 * only hides the progress dialog.
 */
package wa.android.salechance.activity;

import java.util.Iterator;

import nc.vo.wa.component.salechance.SaleChanceAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class SaleChanceAddObjectCallback implements
	ServiceActivity.ResponseCallback
{
	final SaleChanceAddActivity activity;
	
    @Override
    public void onSuccess(ComponentResult componentresult)
    {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO wacomponentinstances = componentresult.getInstances();
        if (wacomponentinstances != null)
        {
            // Every instance is checked against both component ids, so one reply can fill the form
            // and also deliver a workflow result.
            for (WAComponentInstanceVO wacomponentinstance : wacomponentinstances.getWaci())
            {
                if (wacomponentinstance != null && "WACRMSALECHANCE".equals(wacomponentinstance.getComponentid()))
                {
                    for (Action action : wacomponentinstance.getActions().getActions())
                    {
                        // Skips null actions and any action whose type is neither
                        // addSaleChanceDetailMethod nor addCustomerRelatedSaleChanceDetailMethod,
                        // so the plain and the customer-related add flows share this handling.
                        if (action == null || !ServiceMethods.addSaleChanceDetailMethod.equals(action.getActiontype()) && !ServiceMethods.addCustomerRelatedSaleChanceDetailMethod.equals(action.getActiontype()))
                            continue;
                        ResResultVO rers = action.getResresulttags();
                        if (rers != null)
                        {
                            int resultCode = rers.getFlag();
                            String resultMsg = rers.getDesc();
                            switch (resultCode)
                            {                      
                            case 0: 
                                // Groups from every service-code result and every detail object
                                // are appended in order, so two detail objects with three groups
                                // each give six groups in the model.
                                Iterator<ServiceCodeRes> iterator = rers.getServcieCodesRes().getScres().iterator();
                                while (iterator.hasNext())
                                {
                                    for (Object obj1 : iterator.next().getResdata().getList())
                                    {
                                        if (obj1 != null && (obj1 instanceof SaleChanceAddDetailVO))
                                        {
                                            // lineNumber is a static field of
                                            // SaleChanceAddActivity, shared by all its instances;
                                            // with several detail objects the last one's value is
                                            // the one kept.
                                            SaleChanceAddActivity.lineNumber = ((SaleChanceAddDetailVO)obj1).getLinenum();
                                            if (((SaleChanceAddDetailVO)obj1).getGroup() != null)
                                            {
                                                for (WAGroup wagroup : ((SaleChanceAddDetailVO)obj1).getGroup())
                                                {
                                                    // The groups list is not cleared here, so these
                                                    // groups are appended to whatever the model already
                                                    // holds; the retry listener clears it before
                                                    // fetching again.
                                                    activity.dataModel.groups.add(wagroup);
                                                }

                                            }
                                        }
                                    }

                                }

                                // Builds the form from the collected groups first, then applies
                                // the stored line number to it.
                                activity.bindData();
                                activity.showLineRow(SaleChanceAddActivity.lineNumber);
                                break;

                            default:
                                break;
                            }
                            // Any nonzero flag, for example 1, skips the form building above and
                            // shows the server's description instead.
                            if (resultCode != 0)
                                activity.showMsgDialog(resultMsg, true);
                        }
                    }
                }

                // Workflow results are handled whatever happened in the sale-chance branch above.
                if (wacomponentinstance != null && "WACRMOBJECT".equals(wacomponentinstance.getComponentid()))
                    activity.handleWorkflowResult(wacomponentinstance);
            }

        }
    }

    @Override
    public void onFailure(ComponentResult componentresult)
    {
        // Failure hides the progress dialog and shows no message.
        activity.progressDialog.dismiss();
    }

    SaleChanceAddObjectCallback(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
