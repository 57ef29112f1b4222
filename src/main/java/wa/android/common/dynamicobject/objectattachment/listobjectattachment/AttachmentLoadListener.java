/*
 * Drives loading for the attachment list view: both pull-to-refresh and load-more call the
 * activity's loadList.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import wa.android.common.view.WAEXLoadListView;

class AttachmentLoadListener implements WAEXLoadListView.OnRefreshListener {
    final WACustomerAttachmentListActivity activity;

    AttachmentLoadListener(
            WACustomerAttachmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh marks the activity as refreshing and re-enables loading before it reloads;
        // load-more does neither.
        activity.isRefreshing = true;
        activity.listView.setCanLoad(true);
        activity.loadList();
    }

    @Override
    public void onLoadMore() {
        activity.loadList();
    }
}
