/*
 * Turns a choice in the task action popup menu into an audit dialog for the matching TaskActionVO
 * in the activity's actionList.
 */
package wa.android.task.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import nc.vo.wa.component.taskcenter.TaskActionVO;

class TaskActionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final TaskDetailActivity.BottomButtonListener owner;
    
    TaskActionMenuItemClickListener(TaskDetailActivity.BottomButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item's order is used as the list index. Menu items must therefore be added with
        // orders 0, 1, 2… matching actionList positions.
        int index = item.getOrder();
        owner.activity.showAuditDialog((TaskActionVO)owner.activity.actionList.get(index));
        return true;
    }
}
