/*
 * Opens person details for a fixed title string when clicked. It uses person type 1, whereas
 * ApprovalHistoryOpenListener uses type 2.
 */
package wa.android.schedule.activity;

import android.view.View;

class ApprovalHistoryTextClickListener implements View.OnClickListener {
    final ApprovalHistoryActivity activity;
    final String title;

    ApprovalHistoryTextClickListener(ApprovalHistoryActivity s, String string) {
        this.activity = s;
        this.title = string;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPersonDetail(this.title, 1);
    }
}
