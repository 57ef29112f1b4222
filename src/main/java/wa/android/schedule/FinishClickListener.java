/*
 * Closes the owning MessageChildDetailActivity when the bound view is clicked.
 */
package wa.android.schedule;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {

	final MessageChildDetailActivity activity;
	FinishClickListener(MessageChildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
