/*
 * Opens WAObjectDetailLineActivity for a tapped child row: the row's object id is read from the
 * activity's nested childItems list by group and child position, then sent with the activity's
 * subClassId as the classid and objectid extras.
 */
package wa.android.common.dynamicobject.detailline.detaillineoperation;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.dynamicobject.detailline.WAObjectDetailLineActivity;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final WAObjectDetailine activity;

    ChildClickListener(WAObjectDetailine detailLineActivity) {
        this.activity = detailLineActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, WAObjectDetailLineActivity.class);
        String objid = activity.childItems.get(groupPosition).get(childPosition).getObjectId();
        intent.putExtra("classid",activity.subClassId);
        intent.putExtra("objectid", objid);
        activity.startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }
}
