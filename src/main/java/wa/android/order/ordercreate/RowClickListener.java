/*
 * Opens the edit screen for the tapped order line and passes that row's id and the list activity's
 * requestCode.
 */
package wa.android.order.ordercreate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RowClickListener implements AdapterView.OnItemClickListener {
    final OrderRowDetailShowActivity activity;
    
	RowClickListener(OrderRowDetailShowActivity a){
		this.activity = a;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, OrderRowDetailEditActivity.class);
		// The position indexes the activity's rows directly, because the adapter shows that same
		// list in order.
		intent.putExtra("orderrow.id", activity.rows.get(position).getId());
		activity.startActivityForResult(intent, activity.requestCode);
	}
	
}
