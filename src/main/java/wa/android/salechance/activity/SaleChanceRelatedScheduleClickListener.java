/*
 * Jumps to the schedule screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing schedule activity in
 * the task comes forward and the activities above it are cleared. It then finishes the related
 * list itself.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import wa.android.schedule.ScheduleActivity;

/**
 * Return to schedule view
 *
 *
 */
class SaleChanceRelatedScheduleClickListener implements View.OnClickListener {
	
	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedScheduleClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,ScheduleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
