/*
 * Closes the order screen after saving orderData under the document directory plus orderKey,
 * unless pendingSubmit is set.
 */
package wa.android.order.ordercreate;

import android.view.View;

import wa.android.common.util.FileUtils;

class SaveClickListener implements View.OnClickListener {
    final OrderCreateActivity activity;
    
	SaveClickListener(OrderCreateActivity a){
		this.activity = a;
	}
	@Override
	public void onClick(View v) {
		// SubmitResponseListener sets pendingSubmit after an accepted submit, so the screen then
		// closes without saving a draft.
		if(!activity.pendingSubmit){
			String filePath = FileUtils.getDocumentDirPath(activity.context) + activity.orderKey;
			activity.orderHelper.saveItem(activity.orderData, filePath, "OrderCreateActivity.data", "addOrderDetail");
		}
        activity.finish();
	}
}
