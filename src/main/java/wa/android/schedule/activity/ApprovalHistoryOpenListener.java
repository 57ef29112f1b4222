/*
 * Opens person details for the name in a ScheduleRecord when clicked, passing person type 2 to
 * showPersonDetail.
 */
package wa.android.schedule.activity;

import android.view.View;

import wa.android.schedule.entity.ScheduleRecord;

class ApprovalHistoryOpenListener implements View.OnClickListener {
    final ScheduleRecord data;
    final ApprovalHistoryActivity activity;

    ApprovalHistoryOpenListener(ApprovalHistoryActivity s, ScheduleRecord scheduleRecord) {
        this.activity = s;
        this.data = scheduleRecord;
    }

    @Override
    public void onClick(View v) {
        // Uses the record captured when the listener was built.
        this.activity.showPersonDetail(this.data.getName(), 2);
    }
}
