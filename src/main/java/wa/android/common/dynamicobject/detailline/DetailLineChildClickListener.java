/*
 * Opens the edit screen for a tapped detail row, passing the row's id plus the activity's class
 * ids, object id and context struct, and waits for a result under request code 103.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.dynamicobject.objectlist.ObjectGroup;

class DetailLineChildClickListener implements
		ExpandableListView.OnChildClickListener {
	
	final WAObjectDetaillineActivityForShowAndEdit activity;
	DetailLineChildClickListener(WAObjectDetaillineActivityForShowAndEdit activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		final String subObjectid = ((ObjectGroup) activity.details.get(groupPosition)).getValue(
				childPosition, "id");
		Intent intent = new Intent();
		intent.setClass(activity, WAObjectEditDetaillineActivity.class);
		intent.putExtra("subclassid", activity.subClassId);
		intent.putExtra("classid", activity.classId);
		intent.putExtra("objectid", activity.objectId);
		intent.putExtra("subobjectid", subObjectid);
		intent.putExtra("contextstruct", activity.contextStruct);
		intent.putExtra("titlestring", "编辑明细行");
		// ISCONNECTION is forwarded only when the activity's flag is exactly the string true; null
		// leaves the extra unset.
		if (activity.isConnection != null && activity.isConnection.equals("true")) {
			intent.putExtra("ISCONNECTION", "true");
		}
		activity.startActivityForResult(intent, 103);

		// Returning false tells the list the click was not handled, so its default child-click
		// handling still runs.
		return false;
	}

}
