package wa.android.schedule.activity;

import android.content.Intent;
import android.view.View;

class AddPersonClickListener implements View.OnClickListener{
	final TaskDetailActivity activity;
	AddPersonClickListener(TaskDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, ApprovalAddPersonActivity.class);
		intent.putExtra("actionFlag", activity.actionFlag);
		intent.putExtra("taskId", activity.taskId);
		// Request code 10 identifies this result in the activity's onActivityResult. taskId is
		// read from this TaskDetailActivity.
		activity.startActivityForResult(intent, 10);
	}
}
