/*
 * Handles the choice made in the long-press action menu for one list row, identified by its group
 * and item index. Choosing "编辑" opens WAObjectEditActivity with the row's "id" and the activity's
 * classId. Choosing "删除" asks for confirmation through DialogUtil and hands a
 * DeleteConfirmListener the same id. Each path first rechecks the flag that
 * ObjectLongClickListener stored on the activity (expanded for edit, searching for delete) and
 * shows the no_permission toast when it is false.
 */
package wa.android.common.dynamicobject.objectlist;

import android.content.Intent;

import wa.android.common.ResourceIds;
import wa.android.common.dynamicobject.objectedit.WAObjectEditActivity;
import wa.android.common.ui.DialogUtil;
import wa.android.common.ui.ListItemSelectListener;

class ActionMenuListener implements ListItemSelectListener {
    /**
     * Gives access to the activity whose groups, permission flags and classId are read when an
     * item is chosen.
     */
    final ObjectLongClickListener listener;
    /**
     * Group and row positions within activity.groups, captured at the moment of the long press.
     */
    final int groupIndex;
    final int itemIndex;

    ActionMenuListener(ObjectLongClickListener listener, int groupIndex, int itemIndex) {
        this.listener = listener;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onItemSelected(String item, int position) {
        if (item.equals("编辑")) {
            if (listener.activity.expanded == false) {
                listener.activity.toastMsg(listener.activity.getResources().getString(ResourceIds.StringResources.no_permission));
                return;
            } else {
                // The id is looked up only when the item is chosen, so these indices must still
                // point at the pressed row.
                String objectID = listener.activity.groups.get(groupIndex).getValue(itemIndex, "id");
                Intent intent = new Intent();
                intent = new Intent(listener.activity, WAObjectEditActivity.class);
                intent.putExtra("WAObjectIdKey", objectID);
                intent.putExtra("WAObjectClassKey", listener.activity.classId);
                listener.activity.startActivity(intent);
            }
        } else if (item.equals("删除")) {
            if (listener.activity.searching == false) {
                listener.activity.toastMsg(listener.activity.getResources().getString(ResourceIds.StringResources.no_permission));
                return;
            }

            final String objectID = listener.activity.groups.get(groupIndex).getValue(itemIndex, "id");
            // DeleteConfirmListener keeps this object so it can reach the activity and both
            // indices when the user answers.
            DialogUtil.showOkCancel("确定删除该数据?", listener.activity, new DeleteConfirmListener(this, objectID));
        }
    }
}
