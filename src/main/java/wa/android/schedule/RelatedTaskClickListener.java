/*
 * Click handler that opens RelatedTaskActivity for the day the schedule screen shows, passing
 * displayDate as the "date" extra.
 */
package wa.android.schedule;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class RelatedTaskClickListener implements View.OnClickListener {

	final ScheduleActivity activity;

	RelatedTaskClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent bundle = new Intent();
		bundle.setClass(activity, RelatedTaskActivity.class);
		// ScheduleResponseListener stores a dashed year-month-day string in displayDate.
		bundle.putExtra("date", activity.displayDate);
		Log.v("1111", activity.displayDate);
		activity.startActivity(bundle);
	}
}
