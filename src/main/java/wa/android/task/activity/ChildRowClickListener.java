/*
 * Opens TaskChildDetailActivity for one row of the task detail grid. The row's child list is
 * handed over as the extra "childRow".
 */
package wa.android.task.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class ChildRowClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;
	final List childRows;

	ChildRowClickListener(TaskDetailActivity activity, List childRows) {
		this.activity = activity;
		this.childRows = childRows;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TaskChildDetailActivity.class);
		// The list is cast to Serializable, so the list given to the constructor must be a
		// serializable implementation.
		intent.putExtra("childRow", (Serializable) childRows);
		activity.startActivity(intent);
	}
}
