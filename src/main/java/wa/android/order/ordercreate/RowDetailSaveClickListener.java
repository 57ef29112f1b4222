/*
 * Click handler that hands off to the row detail edit activity's submit and ignores which view was
 * clicked.
 */
package wa.android.order.ordercreate;

import android.view.View;

class RowDetailSaveClickListener implements View.OnClickListener {
	final OrderRowDetailEditActivity activity;
	RowDetailSaveClickListener(OrderRowDetailEditActivity act){
		activity=act;
	}
	@Override
	public void onClick(View v) {

		activity.submit();
	}
}
