package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import wa.android.common.view.WALoadListView;

/**
 * Pull-to-refresh reloads page 1 with a progress dialog. Load-more uses the current startLine and
 * keyword.
 */
class AddPersonLoadListener implements WALoadListView.OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    AddPersonLoadListener(ApprovalAddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.startLine = 1;
        activity.progressDialog.show();
        activity.requestPersons(activity.taskId, activity.startLine, activity.pageCount, activity.searchCondition, activity.new PersonResponseCallback("upRefreshAction"));
    }

    @Override
    public void onLoadMore() {
        // Uses startLine as it stands. This method does not advance it and shows no dialog.
        activity.requestPersons(activity.taskId, activity.startLine, activity.pageCount, activity.searchCondition, activity.new PersonResponseCallback("downLoadAction"));
    }
}
