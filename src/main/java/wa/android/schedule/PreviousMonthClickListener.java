/*
 * Click handler that moves the schedule calendar back one month through previousMonthAt(-1).
 */
package wa.android.schedule;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {

	final ScheduleActivity activity;

	PreviousMonthClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.previousMonthAt(-1);
	}

}
