/*
 * Drives list paging. A pull-to-refresh resets startLine to 1, clears and redraws the list, then
 * reloads. Load-more advances startLine by pageCount, for example from 1 to 26, and fetches the
 * next page.
 */
package wa.android.common.conponets.FreeTermReferenceSelect;

import wa.android.common.view.WALoadListView;

class RefreshListener implements WALoadListView.OnRefreshListener{
    final ReferenceSelectActivity activity;

    RefreshListener(ReferenceSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.startLine = 1;
        activity.adapter.clear();
        activity.onDataLoaded();
        activity.loadData();
    }

    @Override
    public void onLoadMore()
    {
        activity.startLine += activity.pageCount;
        activity.loadData();
    }
}
