/*
 * Forwards a tab label click to openRelatedClass on the activity, using the clicked view's id to
 * choose the related class.
 */
package wa.android.task.activity;

import android.view.View;

import wa.android.common.view.MALabelLayout.LabelClickListener;

/**
 * 标签页事件
 * 
 */
class TaskDetailLabelClickListener implements LabelClickListener {

	final TaskDetailActivity activity;

	TaskDetailLabelClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLabelClick(View view) {
		activity.openRelatedClass(view.getId());

	}

}
