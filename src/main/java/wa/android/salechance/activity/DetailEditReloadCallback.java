/*
 * Reloads the detail view after an edit. It parses the returned instances into a SaleChanceInfo,
 * clears the detail scroll view, redraws it with showDetail and rebuilds the link buttons. The
 * progress dialog is closed on every path.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.salechance.model.SaleChanceInfo;
import wa.component.ComponentResult;

class DetailEditReloadCallback implements ServiceActivity.ResponseCallback {
	
	final SaleChanceDetailActivity activity;
	
	DetailEditReloadCallback(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result != null) {
			WAComponentInstancesVO instances = result.getInstances();
			if (instances == null) {
				// With no instances the old detail stays on screen. The dialog is closed here
				// because the early return skips the dismiss at the end.
				activity.progressDialog.dismiss();
				return;
			} else {
				SaleChanceInfo info = SaleChanceInfo.parse(instances);
				// Cleared first so showDetail fills an empty container instead of adding to the
				// previous layout.
				activity.detailScrollView.removeAllViews();
				activity.showDetail(info);
				activity.setupLinkButtons();
			}		
		}
		activity.progressDialog.dismiss();
	}
	
	@Override
	public void onFailure(ComponentResult componentResult) {
		activity.progressDialog.dismiss();
	}

}
