/*
 * Routes the list view's refresh and load-more gestures into the activity's loadData.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import wa.android.common.view.WAEXLoadListView;

class LoadMoreListener implements WAEXLoadListView.OnRefreshListener
{

	final WAObjectDetailine activity;
	
	LoadMoreListener(WAObjectDetailine detailLineActivity)
	{
		this.activity = detailLineActivity;
	}

	@Override
	public void onRefresh()
	{
		// Setting loading makes SubObjectResponseHandler clear the old groups, so a refresh
		// replaces rows instead of appending.
		activity.loading = true;

		activity.listView.setCanLoad(true);
		activity.loadData();

	}

	@Override
	public void onLoadMore()
	{
		activity.loadData();
	}
}
