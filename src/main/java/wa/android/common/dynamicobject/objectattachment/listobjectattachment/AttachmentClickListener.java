/*
 * Opens a detail screen when a child row of the grouped attachment list is tapped. It reads the
 * tapped item from the activity's groupedItems by group and child position and passes the item's
 * fields as intent extras.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class AttachmentClickListener implements ExpandableListView.OnChildClickListener {
    final WACustomerAttachmentListActivity activity;

    AttachmentClickListener(
            WACustomerAttachmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        intent.setClass(activity,  null);
        // The "data" extra is set only when the subscript is non-null and non-empty, so otherwise
        // the receiver finds no such key; "type" below follows the same rule with the mark flag.
        if(activity.groupedItems.get(groupPosition).get(childPosition).getSubscript() != null && !activity.groupedItems.get(groupPosition).get(childPosition).getSubscript().equals(""))
            intent.putExtra("data", activity.groupedItems.get(groupPosition).get(childPosition).getSubscript());
        intent.putExtra("id", activity.groupedItems.get(groupPosition).get(childPosition).getTitle());
        intent.putExtra("name", activity.groupedItems.get(groupPosition).get(childPosition).getSubtitle());
        if(activity.groupedItems.get(groupPosition).get(childPosition).getMarkFlag() != null && !activity.groupedItems.get(groupPosition).get(childPosition).getMarkFlag().equals(""))
            intent.putExtra("type", activity.groupedItems.get(groupPosition).get(childPosition).getMarkFlag());
        intent.setFlags(activity.getIntent().getFlags());
        activity.startActivity(intent);
        // Returning false tells the ExpandableListView that the click was not consumed.
        return false;
    }
}
