/*
 * Processes a server reply for CustomerCreateActivity. It dismisses the progress dialog, then
 * reads the flag and description of each matching WAASCUSTOMER action. The flow matches
 * CustomerCreateErrorCallback except for the action type it checks and the listener class on its
 * dialog button. Nonzero flags with text are toasted. onFailure only dismisses the progress
 * dialog.
 */
package wa.android.customer.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import java.util.Iterator;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * Handles the editSubmitPotentialCustomerDetailMethod reply. On flag 0 it deletes the draft and shows a
 * dialog whose button closes the screen.
 */
class CustomerCreateSuccessCallback implements ServiceActivity.ResponseCallback {
    /**
     * CustomerCreateFinishListener reads this field to finish the screen.
     */
    final CustomerCreateActivity activity;
 
    CustomerCreateSuccessCallback(CustomerCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        activity.progressDialog.dismiss();
        WAComponentInstancesVO instances = result.getInstances();
        if (instances != null) {
            Iterator<WAComponentInstanceVO> instanceIterator = instances.getWaci().iterator();
            while (instanceIterator.hasNext()) {
            	WAComponentInstanceVO instance = instanceIterator.next();
                if (instance == null) {
                    continue;
                }
                // The component comparison ignores case, so "waascustomer" also matches.
                if (!"WAASCUSTOMER".equalsIgnoreCase(instance.getComponentid())) {
                    continue;
                }
                Iterator<Action> actionIterator = instance.getActions().getActions().iterator();
                while (actionIterator.hasNext()) {
                	Action action = actionIterator.next();
                    if (action == null) {
                         continue;
                    }
                    // This checks editSubmitPotentialCustomerDetailMethod, not the add-submit
                    // method that CustomerCreateErrorCallback checks.
                    if (!ServiceMethods.editSubmitPotentialCustomerDetailMethod.equalsIgnoreCase(action.getActiontype())) {
                        continue;
                    }
                    ResResultVO resultTags = action.getResresulttags();
                    if (resultTags != null) {
                    	int flag = resultTags.getFlag();
                        String msgs = resultTags.getDesc();
                      // A nonzero flag leaves the draft in place, and its description is displayed below.
                      switch (flag) {
                        case 0:
                            	// The draft in the document directory under CustomerCreate, named
                            	// CustomerCreateActivity.data, is deleted.
                            	String str = FileUtils.getDocumentDirPath(activity.context)+"CustomerCreate";
                                // Whatever hasStoredItem returns is ignored.
                                activity.draftManager.hasStoredItem(str,"CustomerCreateActivity.data");
                                // The ContextThemeWrapper applies the PauseDialog style to the
                                // success dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(activity, R.style.PauseDialog));
                         		// The button label comes from customer_success_msg, and the
                         		// button's listener finishes the activity.
                         		builder.setMessage(activity.getString(R.string.customer_success_title)).setPositiveButton(activity.getString(R.string.customer_success_msg), new CustomerCreateFinishListener(this)).show();
                                break;
                        default:
                                break;
                    }
                    // For example, flag 1 with "Save failed" toasts that text. Flag 0 with the
                    // same text shows nothing, and neither does any flag with a blank description.
                    if ((msgs!= null) && (!("".equalsIgnoreCase(msgs.trim())))){
                        if (flag != 0) {
                            Toast.makeText(activity, msgs, Toast.LENGTH_SHORT).show();
                        }
                    }
                    }
                }
           }
        }
   }

 @Override
 public void onFailure(ComponentResult result) {
   // A failed request only closes the progress dialog.
   activity.progressDialog.dismiss();
 }
    
}
