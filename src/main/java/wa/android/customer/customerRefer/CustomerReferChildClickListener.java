/*
 * Treats a tap on a customer row in the reference picker as a single-choice toggle. Tapping a
 * checked row unchecks it and clears the activity's selected id and name. Tapping an unchecked row
 * stores its title as the id and its name as the name, checks it, and unchecks every other row in
 * all groups. The adapter is then told to redraw.
 */
package wa.android.customer.customerRefer;

import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.ui.item.ListItemData;

class CustomerReferChildClickListener implements ExpandableListView.OnChildClickListener {
	final CustomerMainReferSelActivity activity;

	CustomerReferChildClickListener(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		parent.setFocusable(true);
		parent.setFocusableInTouchMode(true);
		String string = activity.cstchild.get(groupPosition)
				.get(childPosition).getTitle();
		String string2 = activity.cstchild.get(groupPosition)
				.get(childPosition).getName();
		ListItemData listItemData = activity.cstchild.get(groupPosition)
				.get(childPosition);
		// Example: with row (0,2) checked, tapping (1,0) stores the title and name of (1,0) and
		// checks it, and the loop below unchecks (0,2).
		if (listItemData.isChecked()) {
			activity.waiSelectId = "";
			activity.waiSelectName = "";
			listItemData.setChecked(false);
		} else {
			activity.waiSelectId = string;
			activity.waiSelectName = string2;
			listItemData.setChecked(true);
		}
		for (int i = 0; i < activity.cstchild.size(); i++) {
			for (int j = 0; j < activity.cstchild.get(i).size(); j++) {
				if (i != groupPosition || j != childPosition) {
					ListItemData listItemData1 = activity.cstchild.get(i).get(
							j);
					listItemData1.setChecked(false);
				}
			}
		}

		activity.adapter.notifyDataSetChanged();
		return false;
	}

}
