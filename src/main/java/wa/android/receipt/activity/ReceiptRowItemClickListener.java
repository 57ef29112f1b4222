/*
 * Opens ReceiptProDetailActivity for the tapped line of the receipt, passing the activity's
 * orderId and the line id taken from the row's e() value.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;

class ReceiptRowItemClickListener implements AdapterView.OnItemClickListener{
	
	final ReceiptRowActivity activity;

	ReceiptRowItemClickListener(ReceiptRowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundles = new Bundle();
		bundles.putString("OrderId", this.activity.orderId);
		// position indexes activity.rows directly, so the list must show rows in the order they
		// were added.
		bundles.putString("LineId", ((OPListItemViewData) this.activity.rows.get(position)).e());
		intent.putExtras(bundles);
		intent.setClass(this.activity, ReceiptProDetailActivity.class);
		this.activity.startActivityForResult(intent, 0);

	}
}
