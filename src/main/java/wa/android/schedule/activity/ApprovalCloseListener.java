/*
 * Click listener that finishes the ApprovalActivity it holds, closing that screen on any click.
 */
package wa.android.schedule.activity;

import android.view.View;

class ApprovalCloseListener implements View.OnClickListener{
	final ApprovalActivity activity; 
	ApprovalCloseListener(ApprovalActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
