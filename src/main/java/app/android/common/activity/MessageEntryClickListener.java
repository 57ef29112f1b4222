/*
 * Opens the message main screen from the main board's message entry.
 */
package app.android.common.activity;

import android.content.Intent;
import android.view.View;

import wa.android.message.activity.MessageMainActivity;

class MessageEntryClickListener implements View.OnClickListener {

	final MainBoardActivity activity;

	MessageEntryClickListener(MainBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MessageMainActivity.class);
		// CLEAR_TOP reuses an existing message screen in the task and closes the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
