/*
 * Opens the schedule screen from the main board; FLAG_ACTIVITY_CLEAR_TOP means that if a schedule
 * screen is already in the task, the screens above it are closed.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

import wa.android.schedule.ScheduleActivity;

class ScheduleOpenListener implements View.OnClickListener {
	final MainBoardActivity activity;
	ScheduleOpenListener(MainBoardActivity mainBoardActivity) {
		activity= mainBoardActivity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ScheduleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
