/*
 * Submit button listener that hands the whole step to activity.checkAndSubmit.
 */
package wa.android.staffaction.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final ActionEditActivity activity;

	SubmitClickListener(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View ev) {
		activity.checkAndSubmit();
	}

}
