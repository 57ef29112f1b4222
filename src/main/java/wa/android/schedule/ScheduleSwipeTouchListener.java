/*
 * Touch handler that turns horizontal swipes into month changes and forwards every event to the
 * calendar root. sizeFactor holds the X where the finger went down, and it is set to -1 after a
 * switch so that one swipe changes the month at most once.
 */
package wa.android.schedule;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScheduleSwipeTouchListener implements View.OnTouchListener {
	final ScheduleActivity activity;

	ScheduleSwipeTouchListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("", event.getX() - activity.sizeFactor + "    " + event.getX()
				+ "    " + activity.sizeFactor);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.sizeFactor = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// a horizontal move of more than 90 pixels switches the month
			if (activity.sizeFactor > 0
					&& (event.getX() - activity.sizeFactor > 90)) {
				// A rightward drag of more than 90 px goes to the previous month; the -1 disarms
				// the check until the next ACTION_DOWN.
				activity.sizeFactor = -1;
				// When animeable is true, only the out animation starts here; when it is false,
				// the month changes at once and the calendar redraws.
				if (activity.animeable) {
					activity.modelView.startAnimation(activity.rightOutAnim);
				} else {
					activity.previousMonth();
					activity.refreshCalendar();
				}
			} else if (activity.sizeFactor > 0
					&& (activity.sizeFactor - event.getX()) > 90) {
				// A leftward drag of more than 90 px goes to the next month in the same way.
				activity.sizeFactor = -1;
				if (activity.animeable) {
					activity.modelView.startAnimation(activity.leftOutAnim);
				} else {
					activity.nextMonth();
					activity.refreshCalendar();
				}
			}
			break;
		}
		// shift the event into the calendar's coordinates before passing it on
		event.setLocation(event.getX(), event.getY()
				- activity.cellHeight - 22.0F);
		activity.calendarRoot.dispatchTouchEvent(event);
		return true;
	}
}
