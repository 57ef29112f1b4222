/*
 * Handles the server reply to an addCustomerDetailMethod request made by CustomerCreateActivity.
 * The reply is walked from component instances to actions to service codes to data items. Only the
 * WAASCUSTOMER instance and the matching action type count, and both names are compared without
 * case. On flag 0, every WAGroup of each CustomerAddDetailVO is appended to
 * activity.customerData.groups and the detail is reloaded. On any other flag, a nonblank
 * description is toasted.
 */
package wa.android.customer.activity;

import java.util.Iterator;

import nc.vo.wa.component.customer.CustomerAddDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;
import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class CustomerAddCallback implements ServiceActivity.ResponseCallback {
    /**
     * Activity whose progressDialog, customerData, reloadDetail and toastMsg this callback uses;
     * it is fixed at construction.
     */
    final CustomerCreateActivity activity;
 
    CustomerAddCallback(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is dismissed before parsing, so it closes even when the reply holds no
        // matching instance or action.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        // A reply without instances ends here and changes nothing.
        if (instances != null) {
        	Iterator<WAComponentInstanceVO> instanceIterator = instances.getWaci().iterator();
            while (instanceIterator.hasNext()) {
            	WAComponentInstanceVO instance = instanceIterator.next();
                if (instance == null) {
                    continue;
                }
                if (!"WAASCUSTOMER".equalsIgnoreCase(instance.getComponentid())) {
                    continue;
                }
                
                Iterator<Action> actionIterator = instance.getActions().getActions().iterator();
                while (actionIterator.hasNext()) {
                    Action action = actionIterator.next();
                    if (action == null) {
                        continue;
                    }
                    // Actions for other service methods in the same instance are skipped. If
                    // several actions match, each one is handled in turn.
                    if (!ServiceMethods.addCustomerDetailMethod.equalsIgnoreCase(action.getActiontype())) {
                        continue;
                    }
                    ResResultVO resultTags = action.getResresulttags();
                    if (resultTags != null) {
                    	int flag = resultTags.getFlag();
                        String msgs = resultTags.getDesc();
                      // Only flag 0 changes data; every other value falls through to the message
                      // check below.
                      switch (flag) {
                        case 0:
                            // Groups are appended to whatever customerData.groups already holds,
                            // because nothing in this method clears the list first.
                            Iterator<ServiceCodeRes> serviceCodeIterator = resultTags.getServcieCodesRes().getScres().iterator();
                            while (serviceCodeIterator.hasNext()) {
                                ServiceCodeRes serviceCodeRes = serviceCodeIterator.next();
                               
                                // Service codes with no result data are skipped rather than read.
                                if (serviceCodeRes.getResdata() == null) {
                                    continue;
                                }
                                Iterator<?> itemIterator = serviceCodeRes.getResdata().getList().iterator();
                                while (itemIterator.hasNext()) {
                                    Object item = itemIterator.next();
                                    if (item == null) {continue;}
                                    if (!(item instanceof CustomerAddDetailVO)) {
                                        continue;
                                    }
                                    CustomerAddDetailVO vo = (CustomerAddDetailVO)item;
                                    for(WAGroup group:vo.getGroup()){
                                    	activity.customerData.groups.add(group);
                                    }
                                    
                                }
                            }
                           
                            // The detail is reloaded once per matching action, after all of that
                            // action's groups have been added.
                            activity.reloadDetail();
                            break;
                        default:
                            break;
                     }
                    // For example, flag 2 with description "Name required" toasts that text, while
                    // flag 2 with "   " shows nothing because the trimmed text is empty.
                    if ((flag != 0) && (msgs != null) && (!("".equalsIgnoreCase(msgs.trim())))){
                    	activity.toastMsg(msgs);
                    }
                    }
                }
           }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
    	// A failed request only closes the progress dialog; no message is shown and no data
    	// changes.
    	activity.progressDialog.dismiss();
    }
}
