/*
 * Response callback for the receipt-line detail request. On success it dismisses the progress
 * dialog and passes each component instance, in order, to ReceiptProDetailActivity.handleResponse.
 * On failure it logs and dismisses the dialog.
 */
package wa.android.receipt.activity;

import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class ReceiptProDetailCallback implements ServiceActivity.ResponseCallback {
	
	final ReceiptProDetailActivity activity;

	ReceiptProDetailCallback(ReceiptProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult resResultVO) {
		this.activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = resResultVO.getInstances();
		// A null instance container is only logged, and nothing is handed to the activity.
		if (instancesVO == null) {
			Logger2.log('e', ReceiptProDetailActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		} else {
			for (WAComponentInstanceVO instance : instancesVO.getWaci()) {
				this.activity.handleResponse(instance);
			}
		}
	}

	@Override
	public void onFailure(ComponentResult responseVO) {
		Logger2.log('d', ReceiptProDetailActivity.class,
				"ReceiptProDetailActivity fail responsed");
		this.activity.progressDialog.dismiss();

	}
}
