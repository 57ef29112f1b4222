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
		// A new PopupMenu is built on every click and replaces the one kept in activity.showTypeWidget.
		// The action bar's themed context gives it the bar's styling.
		activity.showTypeWidget = new PopupMenu(activity.getSupportActionBar()
				.getThemedContext(), view);
		activity.showTypeWidget.getMenuInflater().inflate(
				R.menu.timeranger, activity.showTypeWidget.getMenu());
		activity.showTypeWidget.show();
		activity.showTypeWidget
				.setOnMenuItemClickListener(new GroupMenuItemListener(this));
	}
	
}
