/*
 * Consumes every group click on the shipments expandable list by returning true, so tapping a
 * group header neither expands nor collapses it and groups stay as the activity sets them.
 */
package wa.android.shipments.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ShipmentsGroupClickListener
	implements ExpandableListView.OnGroupClickListener
{

	// fields
	final ShipmentsListActivity activity;


	// ctor
	ShipmentsGroupClickListener(ShipmentsListActivity shipmentslistactivity)
	{
		activity = shipmentslistactivity;
	}

	
	@Override
	public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
	{
		return true;
	}

}
