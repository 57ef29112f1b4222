package wa.android.schedule.activity;

import wa.android.common.view.WALoadListView;

class AddPersonRefreshListener implements WALoadListView.OnRefreshListener {
    final ApprovalAddPersonActivity activity;

    AddPersonRefreshListener(ApprovalAddPersonActivity s) {
        this.activity = s;
    }

    @Override
    public void onRefresh() {
        this.activity.startLine = 1;
        this.activity.progressDialog.show();
        this.activity.requestPersons(this.activity.taskId, this.activity.startLine, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("upRefreshAction"));
    }

    @Override
    public void onLoadMore() {
        // The next page begins one page after startLine; for example, startLine 1 and pageCount 20
        // request rows from 21. startLine itself is left unchanged here.
        this.activity.requestPersons(this.activity.taskId, this.activity.startLine + this.activity.pageCount, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("downLoadAction"));
    }
}
