/*
 * Stops group headers from reacting to taps, so groups keep the expand state the activity gives
 * them.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickDisabler implements ExpandableListView.OnGroupClickListener
{
	final WAObjectDetailine activity;
	
	GroupClickDisabler(WAObjectDetailine detailLineActivity)
	{
		this.activity = detailLineActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{
		// Returning true consumes the tap, so the list skips its default expand or collapse.
		return true;
	}
}
