/*
 * Refreshes the sale chance detail from the parsed SaleChanceInfo. It either shows the no-data
 * state, or stores the title, attachment and class lists on the activity before drawing the
 * detail. A non-zero result flag also opens a message dialog with the server's description. Link
 * buttons are set up at the end of every success call.
 */
package wa.android.salechance.activity;

import android.view.View;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.salechance.model.SaleChanceInfo;
import wa.component.ComponentResult;

class DetailRefreshCallback implements ServiceActivity.ResponseCallback {
	
	final SaleChanceDetailActivity activity;
	
	DetailRefreshCallback(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result != null) {
		
			WAComponentInstancesVO instances = result.getInstances();
			if (instances != null) {
				SaleChanceInfo info = SaleChanceInfo.parse(instances);
				// The info's availability is stored for the activity's button group and also
				// decides whether the detail or the no-data view is shown.
				activity.isButtonGroupVisible = info.isAvailable();
				if(info==null || !activity.isButtonGroupVisible){
					activity.splitter.setVisibility(View.INVISIBLE);
					activity.showNoData();
				}else {
					activity.detailScrollView.removeAllViews();
					activity.saleChanceName = info.getTitle();
					String sTitle = info.getTitle();
					if(sTitle != null && !sTitle.equals("")){
						// The name kept for other screens is the text before the first asterisk,
						// e.g. "Deal A*2" gives "Deal A". A title without "*" is kept whole.
						if(sTitle.contains("*")){
							String [] s = sTitle.split("\\*");
							activity.saleChanceName = s[0];
						}
					}
					
					activity.attachment = info.getAttachment();
					// A list is replaced only when the reply carries one, so a null in the reply
					// keeps the previous value.
					if(info.getCreationClassList()!=null)
						activity.creatableClassList = info.getCreationClassList();
					if(info.getRelatedClassList()!=null)
						activity.relatedClassList = info.getRelatedClassList();
					activity.showDetail(info);
				}
				
				if (activity.parseResultFlag(result.getInstances()) != 0) {
					String desc = activity.parseResultDesc(result.getInstances());
					// A null description becomes an empty string before it reaches the dialog.
					desc = desc == null ? "" : desc;
					activity.showMsgDialog(desc, true);
				}
			}
		}
		activity.progressDialog.dismiss();
		activity.setupLinkButtons();
	}

	@Override
	public void onFailure(ComponentResult componentResult) {
		// On failure the no-data state is shown before the dialog closes.
		activity.showNoData();
		activity.progressDialog.dismiss();
	}
	
}
