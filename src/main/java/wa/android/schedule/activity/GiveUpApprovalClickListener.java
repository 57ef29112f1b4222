/*
 * Opens GiveUpApprovalListActivity for the stored activity list, which travels as the Serializable
 * extra "activityVoList". The screen is started for a result with request code 11, so
 * TaskDetailActivity receives the outcome in onActivityResult under that code.
 */
package wa.android.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nc.vo.wa.component.taskcenter.ActivityVoList;

import wa.android.task.activity.GiveUpApprovalListActivity;

class GiveUpApprovalClickListener implements View.OnClickListener {
    final ActivityVoList activityVoList;
    final TaskDetailActivity activity;

    GiveUpApprovalClickListener(TaskDetailActivity s, ActivityVoList activityVoList) {
        this.activity = s;
        this.activityVoList = activityVoList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, GiveUpApprovalListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityVoList", this.activityVoList);
        intent.putExtras(bundle);
        // The request code 11 must match the code that TaskDetailActivity checks when the result
        // returns.
        this.activity.startActivityForResult(intent, 11);
    }
}
