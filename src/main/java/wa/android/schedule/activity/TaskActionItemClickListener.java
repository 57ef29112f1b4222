/*
 * Turns a popup-menu choice into an action dialog. The item's order is used as an index into the
 * activity's taskActions list, so menu items must be added with orders that match list positions.
 */
package wa.android.schedule.activity;

import android.view.MenuItem;

import nc.vo.wa.component.taskcenter.TaskActionVO;

class TaskActionItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
    final TaskDetailActivity.ActionButtonListener listener;

    TaskActionItemClickListener(TaskDetailActivity.ActionButtonListener s) {
        listener = s;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int pos = item.getOrder();
        listener.activity.showActionDialog((TaskActionVO) listener.activity.taskActions.get(pos));
        // Returning true marks the click as handled.
        return true;
    }
}
