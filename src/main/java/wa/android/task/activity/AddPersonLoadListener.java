package wa.android.task.activity;

import wa.android.common.view.WALoadListView;

/**
 * Pull-to-refresh reloads page 1 with a progress dialog. Load-more uses the current pageIndex and
 * keyword.
 */
class AddPersonLoadListener implements WALoadListView.OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    AddPersonLoadListener(ApprovalAddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.progressDialog.show();
        activity.loadPersons(activity.taskId, activity.pageIndex, activity.pageSize, activity.searchKeyword, activity.new ActionCallback("upRefreshAction"));
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as it stands. This method does not advance it and shows no dialog.
        activity.loadPersons(activity.taskId, activity.pageIndex, activity.pageSize, activity.searchKeyword, activity.new ActionCallback("downLoadAction"));
    }
}
