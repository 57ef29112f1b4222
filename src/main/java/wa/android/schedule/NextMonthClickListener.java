/*
 * Moves to the next month; -1 means no tapped day, so nextMonthAt selects today or the 1st.
 */
package wa.android.schedule;

import android.view.View;
import android.view.View.OnClickListener;

class NextMonthClickListener implements OnClickListener {

	final ScheduleActivity activity;
	NextMonthClickListener(
			ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nextMonthAt(-1);
	}
	
}
