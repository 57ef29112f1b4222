/*
 * Click handler that closes the child-detail screen by finishing its activity.
 */
package wa.android.message.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MessageChildDetailActivity activity;

	FinishClickListener(MessageChildDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
