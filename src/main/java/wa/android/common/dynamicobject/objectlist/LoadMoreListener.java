package wa.android.common.dynamicobject.objectlist;

import wa.android.common.view.WAEXLoadListView;

class LoadMoreListener implements WAEXLoadListView.OnRefreshListener {
    final WAObjectListActivity activity;

    LoadMoreListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at line 1 with loading set, so the reply replaces the groups.
        activity.startLine = 1;
        activity.loading = true;
        activity.loadObjectList();
    }

    @Override
    public void onLoadMore() {
        // Example: with pageSize 20, line 1 becomes 21. loading stays false, so the reply merges
        // into the existing groups.
        activity.startLine += activity.pageSize;
        activity.loadObjectList();
    }
}
