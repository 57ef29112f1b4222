/*
 * Pull-to-refresh and load-more handler for the multi-select list. Refresh empties the adapter
 * that matches referType (0 for items, 1 for maps) and requests again from row 1. Load-more moves
 * the start row forward and requests the next page.
 */
package wa.android.common.conponets.ReferenceSelect;

import wa.android.common.view.WALoadListView;

class LoadListener implements WALoadListView.OnRefreshListener {
	final ReferenceMultiSelectActivity activity;

	LoadListener(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.listView.setCanLoad(true);
		if(activity.referType==0){
			activity.itemAdapter.clearItems();
			activity.updateAdapters();
		}else if(activity.referType==1){
			activity.mapAdapter.clear();
			activity.mapAdapter.notifyDataSetChanged();
		}
		activity.requestPage();
	}

	@Override
	public void onLoadMore() {
		// pageIndex is a start row, not a page number: with a pageSize of 25, successive loads
		// start at rows 1, 26 and 51.
		activity.pageIndex = activity.pageIndex + activity.pageSize;
		if(activity.referType==0){
			activity.itemAdapter.notifyDataSetChanged();
			activity.requestPage();
		}else if(activity.referType==1){
			activity.mapAdapter.notifyDataSetChanged();
			activity.requestPage();
		}

	}
}
