package wa.android.schedule;

import android.view.animation.Animation;

/**
 * With animation on, previousMonthAt and a rightward swipe only start rightOutAnim. When the old
 * month has slid out, this listener does the month change they left undone (as previousMonthAt
 * does without animation) and slides the new month in.
 */
class RightOutAnimationListener implements Animation.AnimationListener {

	final ScheduleActivity activity;

	RightOutAnimationListener(ScheduleActivity activity) {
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
		activity.previousMonth();
		activity.loadingDialog.show();
		activity.needRefresh = true;
		activity.requestSchedules();
		activity.refreshCalendar();
		activity.modelView.startAnimation(activity.inAnim);
	}
}
