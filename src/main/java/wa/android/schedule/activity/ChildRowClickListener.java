/*
 * Click listener that opens TaskChildDetailActivity and passes the list it was given as the
 * childRow extra. The cast requires the list's runtime class to be Serializable.
 */
package wa.android.schedule.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class ChildRowClickListener implements View.OnClickListener{
	final TaskDetailActivity activity;
	final List rows;
	
	ChildRowClickListener(TaskDetailActivity activity, List rows){
		this.activity = activity;
		this.rows = rows;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(activity, TaskChildDetailActivity.class);
		intent.putExtra("childRow", (Serializable)rows);
		activity.startActivity(intent);
	}

}
