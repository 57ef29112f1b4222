/*
 * Dialog callback shown after an abandon succeeds. On the positive button it starts
 * RelatedTaskActivity and then finishes the TaskDetailActivity held by the UnapproveCallback it
 * was built with.
 */
package wa.android.schedule.activity;

import android.content.Intent;

import wa.android.schedule.RelatedTaskActivity;
import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class RelatedTaskRedirectListener implements DialogCallback{
	final UnapproveCallback parent;

	RelatedTaskRedirectListener(UnapproveCallback parent){
		this.parent = parent;
	}

	@Override
	public void onConfirmed() {
	}

	@Override
	public void onButtonClicked(ButtonType type) {
		if (type == ButtonType.POSITIVE) {
			Intent intent = new Intent(parent.activity, RelatedTaskActivity.class);
			// CLEAR_TOP brings an existing RelatedTaskActivity in the task to the front and
			// removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			parent.activity.startActivity(intent);
			
			parent.activity.finish();
		}
	}
}
