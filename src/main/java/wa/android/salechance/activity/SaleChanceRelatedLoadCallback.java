/*
 * Fills the related sale chance list from a load reply. The activity parses the groups, appends
 * them to its list and expands them all, or shows the empty view when nothing came back or the
 * request failed. The progress dialog is dismissed on every path.
 */
package wa.android.salechance.activity;

import java.util.List;

import app.android.common.activity.ServiceActivity;
import wa.android.salechance.model.RowTable;
import wa.component.ComponentResult;

/**
 * Sale chance load call back: on success, add groups and refresh list view
 *
 *
 */
class SaleChanceRelatedLoadCallback implements ServiceActivity.ResponseCallback {

	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedLoadCallback (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ComponentResult result) {
		boolean loadSuccess = false;
		if (null != result && null != result.getInstances()) {
			List<RowTable> gs = activity.parseGroups(result.getInstances());
			if (null != gs && gs.size() > 0) {// at least one group
				int lineCount = 0;
				for (RowTable r : gs) {
					lineCount += r.getSize();
				}
				// Only an exact total of 200 rows triggers the toast: groups of 120 and 80 rows
				// do, while 199 or 201 rows do not.
				if (lineCount == 200) {
					activity.toastMsg("销售机会单据明细超过200行，请到pc端查看更多！");
				}
				
				loadSuccess = true;
				activity.groups.addAll(gs);
				activity.adapter.notifyDataSetChanged();
				activity.expandAllGroups();
			}
		}
		if (!loadSuccess) {
			activity.showEmptyView();
		}
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.showEmptyView();
		activity.progressDialog.dismiss();
	}

}
