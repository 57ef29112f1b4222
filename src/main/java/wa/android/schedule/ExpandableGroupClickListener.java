package wa.android.schedule;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final RelatedTaskActivity activity;

	ExpandableGroupClickListener(RelatedTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * Applies to every group alike; the position and id arguments are ignored.
	 */
	public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
			long arg3) {
		return true;// consume the click so the group does not collapse
	}

}
