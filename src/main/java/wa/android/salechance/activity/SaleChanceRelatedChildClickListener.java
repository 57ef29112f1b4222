/*
 * Opens the detail screen for a tapped sale chance in the related list, reading the "id" cell of
 * that child from the RowTable at the group position. The intent marks the launch as coming from
 * the link list and passes on the activity's refer flag.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.salechance.model.RowTable;

/**
 * click child item will start the detail view of salechance
 *
 *
 */
class SaleChanceRelatedChildClickListener implements ExpandableListView.OnChildClickListener {

	final SaleChanceRelatedListActivity activity;
	
	SaleChanceRelatedChildClickListener (SaleChanceRelatedListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// for id
		String mid = ((RowTable) activity.groups.get(groupPosition))
				.getCell(childPosition, "id");

		Intent i = new Intent();
		i = new Intent(activity, SaleChanceDetailActivity.class);

		i.putExtra("referFlag",activity.fromRefer);
		i.putExtra("isFromLinkRequestList", true);
		i.putExtra("saleId", mid);
		activity.startActivity(i);
		// Returning false leaves the click unconsumed.
		return false;
	}

}
