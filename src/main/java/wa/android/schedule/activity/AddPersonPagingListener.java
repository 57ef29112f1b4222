/*
 * Handles pull-to-refresh and load-more for the person list through requestSearchPersons rather
 * than requestPersons. Refresh resets startLine to 1 and shows the progress dialog. Load-more
 * passes startLine as it stands and shows no dialog.
 */
package wa.android.schedule.activity;

import wa.android.common.view.WALoadListView;

class AddPersonPagingListener implements WALoadListView.OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    AddPersonPagingListener(ApprovalAddPersonActivity s) {
        this.activity = s;
    }

    @Override
    public void onRefresh() {
        this.activity.startLine = 1;
        this.activity.progressDialog.show();
        // The tag given to PersonResponseCallback names which action the reply belongs to.
        this.activity.requestSearchPersons(this.activity.taskId, this.activity.startLine, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("upRefreshAction"));
    }

    @Override
    public void onLoadMore() {
        this.activity.requestSearchPersons(this.activity.taskId, this.activity.startLine, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("downLoadAction"));
    }
}
