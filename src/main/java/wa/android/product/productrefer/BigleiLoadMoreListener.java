/*
 * Routes the Biglei list's refresh and load-more gestures to the activity's requestData.
 */
package wa.android.product.productrefer;

import wa.android.common.view.WALoadListView;

class BigleiLoadMoreListener implements WALoadListView.OnRefreshListener {
	final ProductReferBigleiActivity activity;

	BigleiLoadMoreListener(ProductReferBigleiActivity activity) {
		this.activity = activity;
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Refresh resets to page 1 and empties dataList first, so the response handler's append
		// starts from a blank list.
		activity.pageNo = 1;
		activity.dataList.clear();
		activity.adapter.notifyDataSetChanged();

		activity.requestData(activity.invCode, activity.invGrade,
				activity.pageNo, activity.pageSize);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// Asks for the page starting at pageNo + pageSize, so pageNo 1 with pageSize 10 requests
		// from 11, and pageNo itself is not changed here.
		activity.requestData(activity.invCode, activity.invGrade,
				activity.pageNo + activity.pageSize, activity.pageSize);
	}
}
