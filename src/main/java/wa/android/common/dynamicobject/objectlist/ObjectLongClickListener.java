/*
 * Builds the edit and delete menu for a long-pressed row. It reads the row type and positions from
 * view tags and stops for type -3 or when isConnection is "true". It then stores the
 * checkPermission42 and checkPermission22 results in activity.expanded and activity.searching. For
 * each granted permission it offers "编辑" or "删除" in a ListDialogFragment titled with keyword.
 */
package wa.android.common.dynamicobject.objectlist;

import android.view.View;
import android.widget.AdapterView;

import wa.android.ExtensionLoader;
import wa.android.common.ui.ListDialogFragment;

class ObjectLongClickListener implements AdapterView.OnItemLongClickListener {
    final WAObjectListActivity activity;

    ObjectLongClickListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Tags are cast to Integer and unboxed; a type -3 view needs only tag -5, while any other
        // view must also carry tags -1 and -2.
        int itemType = (Integer) view.getTag(-5);
        if (itemType == -3) {
            return true;
        }

        int groupPosition = (Integer) view.getTag(-1);
        int childPosition = (Integer) view.getTag(-2);

        if (activity.isConnection != null && activity.isConnection.equals("true")) {
            return true;
        }

        // ActionMenuListener reads these two flags again when a menu item is chosen.
        activity.expanded = ExtensionLoader.checkPermission42(activity, activity.classId);
        activity.searching = ExtensionLoader.checkPermission22(activity, activity.classId);

        if (activity.expanded == false && activity.searching == false) {
            return true;
        }

        // 加载动作菜单(编辑和删除)
        String[] actionItems = new String[2];
        int i = 0;
        //没有修改权限，就不能介绍 编辑
        if (activity.expanded) {
            actionItems[i++] = "编辑";
        }
        //没有删除权限，就不能介绍 删除
        if (activity.searching) {
            actionItems[i++] = "删除";
        }

        ListDialogFragment.show(activity.keyword, actionItems, activity, new ActionMenuListener(this, groupPosition, childPosition));

        // Returns true on every path, so the long press always counts as handled.
        return true;
    }
}
