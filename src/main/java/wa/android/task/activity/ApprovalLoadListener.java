package wa.android.task.activity;

import wa.android.common.view.WALoadListView.OnRefreshListener;

class ApprovalLoadListener implements OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    ApprovalLoadListener(ApprovalAddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startLine = 1;
        // Refresh shows progress and restarts at line 1.
        activity.progressDialog.show();
        activity.requestPersonList(activity.taskId, activity.startLine, activity.pageSize, activity.keyword,
                activity.new PersonListCallback("upRefreshAction"));

    }

    @Override
    public void onLoadMore() {
        // Load more requests from startLine + pageSize without showing progress or moving
        // startLine here.
        activity.requestPersonList(activity.taskId, activity.startLine + activity.pageSize,
                activity.pageSize, activity.keyword,
                activity.new PersonListCallback("downLoadAction"));

    }

}
