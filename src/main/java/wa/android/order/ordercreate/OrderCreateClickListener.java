/*
 * Click handler that hands off to the create activity's saveOrder and ignores which view was
 * clicked.
 */
package wa.android.order.ordercreate;

import android.view.View;

class OrderCreateClickListener implements View.OnClickListener{
	final OrderCreateActivity activity;
	OrderCreateClickListener(OrderCreateActivity act){
		activity=act;
	}

	@Override
	public void onClick(View arg0) {
		activity.saveOrder();
	}

}
