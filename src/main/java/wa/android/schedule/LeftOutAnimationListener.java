package wa.android.schedule;

import android.view.animation.Animation;

/**
 * With animation on, nextMonthAt and a leftward swipe only start leftOutAnim. When the old
 * month has slid out, this listener does the month change they left undone (as nextMonthAt
 * does without animation) and slides the new month in.
 */
class LeftOutAnimationListener implements Animation.AnimationListener {

	final ScheduleActivity activity;

	LeftOutAnimationListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.nextMonth();
		activity.loadingDialog.show();
		activity.needRefresh = true;
		activity.requestSchedules();
		activity.refreshCalendar();
		activity.modelView.startAnimation(activity.inAnim);
	}
}
