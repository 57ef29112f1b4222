/*
 * Opens the give-up activity picker. The ActivityVoList given at construction is passed as a
 * Serializable extra under activityVoList to GiveUpApprovalListActivity, started for result with
 * request code 11. The chosen ActivityVo returns through the detail activity's onActivityResult
 * with that code.
 */
package wa.android.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nc.vo.wa.component.taskcenter.ActivityVoList;

class TaskDetailGiveUpListClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final ActivityVoList activityList;

    TaskDetailGiveUpListClickListener(TaskDetailActivity activity, ActivityVoList activityList) {
        this.activity = activity;
        this.activityList = activityList;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, GiveUpApprovalListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityVoList", activityList);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 11);
    }
}
