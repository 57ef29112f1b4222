/*
 * Click handler that leaves search mode through restoreSearch and makes the status filter button
 * visible again.
 */
package wa.android.schedule;

import android.view.View;

class ShowFilterClickListener implements View.OnClickListener {

	final RelatedTaskActivity activity;

	ShowFilterClickListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.restoreSearch();
		activity.showTypeButton.setVisibility(View.VISIBLE);
	}

}
