package wa.android.receipt.activity;

import wa.android.common.view.WAEXLoadListView;
import wa.android.receipt.list.ReceiptListCache;

class ListLoadListener implements WAEXLoadListView.OnRefreshListener
{
	final ReceiptListActivity listActivity;

	ListLoadListener(ReceiptListActivity listactivity)
	{
		listActivity = listactivity;
	}

	/**
	 * 下拉刷新调用方法
	 */
	@Override
	public void onRefresh()
	{ // 点击刷新
		listActivity.orderAdapter.notifyDataSetChanged();
		ReceiptListCache.getInstance().getGroupedItems().clear();
		ReceiptListCache.getInstance().getGroupNames().clear();
		listActivity.orderAdapter.notifyDataSetChanged();

		
		listActivity.refreshPending = true;
		listActivity.startLine = "1";
		listActivity.requestFilteredList();

	}

	/**
	 * 加载更多调用方法
	 */
	@Override
	public void onLoadMore()
	{
		listActivity.loadMorePending = true;
		int pageCount = listActivity.receiptData.getPosition();
		// A full page holds 25 entries; e.g. startLine "1" with 25 received becomes "26", while 10
		// received means no further request.
		if (pageCount == 25)
		{
			Integer startIndex = Integer.valueOf(listActivity.startLine) + 25;
			listActivity.startLine = startIndex.toString(); // 下次从此索引开始加载
			listActivity.requestFilteredList();

		}
	}

}
