/*
 * Keeps the groups of ReceiptListActivity's expandable list fixed by consuming every group click,
 * so a click never expands or collapses a group.
 */
package wa.android.receipt.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final ReceiptListActivity listActivity;
	
	GroupClickListener(ReceiptListActivity listactivity)
	{
		listActivity = listactivity;
	}
	
	/**
	 * 返回true以拦截分组点击，分组不会因点击而展开或收起
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{

		return true;
	}

}
