package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import wa.android.common.view.WALoadListView.OnRefreshListener;

class ApprovalLoadListener implements OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    ApprovalLoadListener(ApprovalAddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resetting startLine to 1 makes the refresh fetch from the first row again. Its callback
        // is tagged "upRefreshAction", while load-more uses "downLoadAction".
        activity.startLine = 1;
        activity.progressDialog.show();
        activity.requestPersons(activity.taskId, activity.startLine, activity.pageCount, activity.searchCondition,
                activity.new PersonResponseCallback("upRefreshAction"));

    }

    @Override
    public void onLoadMore() {
        // Load more requests from startLine + pageCount without showing progress or moving
        // startLine here.
        activity.requestPersons(activity.taskId, activity.startLine + activity.pageCount,
                activity.pageCount, activity.searchCondition,
                activity.new PersonResponseCallback("downLoadAction"));

    }

}
