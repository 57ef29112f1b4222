/*
 * Click handler that closes the row detail edit screen by finishing its activity; nothing is saved
 * here.
 */
package wa.android.order.ordercreate;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final OrderRowDetailEditActivity activity;
	FinishClickListener(OrderRowDetailEditActivity act){
		activity=act;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
