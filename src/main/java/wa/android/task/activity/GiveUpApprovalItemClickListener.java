/*
 * Selecting a row in the give-up approval list returns that ActivityVo to the caller. The item at
 * the clicked position is bundled under activityVo and set as the result with code -1, which is
 * Activity.RESULT_OK. The list activity then finishes.
 */
package wa.android.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import nc.vo.wa.component.taskcenter.ActivityVo;

class GiveUpApprovalItemClickListener implements AdapterView.OnItemClickListener {
    final GiveUpApprovalListActivity activity;

    GiveUpApprovalItemClickListener(GiveUpApprovalListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityVo vo = activity.activityList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityVo", vo);
        intent.putExtras(bundle);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
