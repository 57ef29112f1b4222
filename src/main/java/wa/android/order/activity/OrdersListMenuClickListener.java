package wa.android.order.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import wa.u8.crm.mk.R;

class OrdersListMenuClickListener implements View.OnClickListener {
	
	final OrdersListActivity activity;
	
	OrdersListMenuClickListener(OrdersListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// A new PopupMenu is built on every click and replaces the one kept in activity.popupMenu.
		// The action bar's themed context gives it the bar's styling.
		activity.popupMenu = new PopupMenu(activity.getSupportActionBar()
				.getThemedContext(), view);
		activity.popupMenu.getMenuInflater().inflate(
				R.menu.timeranger, activity.popupMenu.getMenu());
		activity.popupMenu.show();
		activity.popupMenu
				.setOnMenuItemClickListener(new GroupMenuItemListener(this));
	}
	
}
