/*
 * Shows the group-code popup menu, anchored to the clicked view and themed from the action bar,
 * and stores it in the activity's handleTypeWidget. Item choices go to an OrdersMenuItemListener,
 * which reaches the activity through this listener.
 */
package wa.android.order.activity;

import android.support.v7.widget.PopupMenu;

import wa.u8.crm.mk.R;

class OrdersMenuClickListener implements android.view.View.OnClickListener {
    final OrdersListActivity activity;

    OrdersMenuClickListener(OrdersListActivity o) {
        activity = o;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.handleTypeWidget = new PopupMenu(activity.getSupportActionBar().getThemedContext(), v);
        activity.handleTypeWidget.getMenuInflater().inflate(R.menu.groupcode, activity.handleTypeWidget.getMenu());
        activity.handleTypeWidget.show();
        activity.handleTypeWidget.setOnMenuItemClickListener(new OrdersMenuItemListener(this));
    }
}
