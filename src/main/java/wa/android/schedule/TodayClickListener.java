/*
 * Brings the calendar back to today. When another month is shown, it switches year and month to
 * the current ones, shows the loading dialog and requests that month's schedules; otherwise it
 * only clears the cell marks and resets to today.
 */
package wa.android.schedule;

import android.view.View;

import java.util.Calendar;

class TodayClickListener implements View.OnClickListener {

	final ScheduleActivity activity;

	TodayClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Calendar now = Calendar.getInstance();
		// another month is shown: load the schedules of the current month
		if (activity.month != now.get(Calendar.MONTH) || activity.year != now.get(Calendar.YEAR)) {
			activity.year = now.get(Calendar.YEAR);
			activity.month = now.get(Calendar.MONTH);
			activity.loadingDialog.show();
			// ScheduleResponseListener reads and clears needRefresh when it fills the counters.
			activity.needRefresh = true;
			activity.calendarView.resetToToday();
			activity.calendarView.clearCellMarks();
			activity.requestSchedules();
			activity.refreshCalendar();
		} else {
			activity.calendarView.clearCellMarks();
			activity.calendarView.resetToToday();
			activity.refreshCalendar();
		}

	}
}
