/*
 * Jumps to the schedule screen; FLAG_ACTIVITY_CLEAR_TOP brings an existing schedule activity
 * forward by clearing those above it, and the main screen finishes itself.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import wa.android.schedule.ScheduleActivity;

class ScheduleNavListener implements View.OnClickListener {

	final SaleChanceMainActivity activity;
	
	ScheduleNavListener(SaleChanceMainActivity activity){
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
