/*
 * Delayed task from the cancel listener that hides the activity's bottom panel when it runs.
 */
package wa.android.knowledge.activity;

import android.view.View;

class HideSearchViewRunnable implements Runnable {
	final CancelSearchClickListener owner;

	HideSearchViewRunnable(CancelSearchClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.bottomPanel.setVisibility(View.GONE);
	}
}
