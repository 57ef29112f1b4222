/*
 * Opens WAObjectDetailActivity for a tapped row when ExtensionLoader.checkPermission52 allows it
 * for the class, and otherwise shows the no_permission toast. The row's "id" and the activity's
 * classId go in as extras. The first history key and an ISCONNECTION flag are added only when they
 * apply.
 */
package wa.android.common.dynamicobject.objectlist;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds;
import wa.android.common.dynamicobject.objectdetail.WAObjectDetailActivity;

class ObjectClickListener implements ExpandableListView.OnChildClickListener {
    final WAObjectListActivity activity;

    ObjectClickListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The result is also stored in activity.checked, not only used for this decision.
        activity.checked = ExtensionLoader.checkPermission52(activity, activity.classId);
        if (activity.checked == true) {
            String objectID = activity.groups.get(groupPosition).getValue(childPosition, "id");
            Intent intent = new Intent();
            intent = new Intent(activity, WAObjectDetailActivity.class);
            intent.putExtra("WAObjectIDKey", objectID);
            intent.putExtra("WAClassIDKey", activity.classId);
            // history holds the extend keys that ObjectListResponseCallback collected; only the
            // first one is passed on.
            if (activity.history != null && activity.history.size() > 0) {
                intent.putExtra("WAUploadKey", activity.history.get(0));
            }
            if (activity.isConnection != null && activity.isConnection.equals("true")) {
                intent.putExtra("ISCONNECTION", "true");
            }
            activity.startActivity(intent);
        } else {
            activity.toastMsg(activity.getResources().getString(ResourceIds.StringResources.no_permission));
        }

        // Returns true on both paths, so the child click always counts as handled.
        return true;
    }
}
