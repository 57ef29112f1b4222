/*
 * Click handler that opens the row detail show screen with request code 1, which differs from the
 * code 0 used by the reference pickers in this package.
 */
package wa.android.order.ordercreate;

import android.content.Intent;
import android.view.View;

class OpenRowDetailClickListener implements View.OnClickListener {
	final OrderCreateActivity activity;
	OpenRowDetailClickListener(OrderCreateActivity act){
		activity=act;
	}
	@Override
	public void onClick(View arg0) {
		Intent i = new Intent();
		i.setClass(activity, OrderRowDetailShowActivity.class);
		activity.startActivityForResult(i,1);

	}
}
